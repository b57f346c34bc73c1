/*
 * Checks the screens around the map: car options, the balance with its history and payment
 * instructions, the side menu, the licence and logging out. Most tests sign in through the API
 * first and start a screen with a plain intent. The menu tests use the car options screen only as
 * a host for the menu fragment. Screen changes are read with assertOpens, which fails if the next
 * started intent is for another class.
 */
package ru.selvotor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;

/** Jobs 4, 15, 16, 18 and 19: car options, balance, the menu, the licence and logging out. */
public class ScreensTest extends StubBackend {

    /**
     * Each call consumes one started intent, so the entries can be checked one after another on
     * the same host.
     */
    private static void assertEntryOpens(Activity screen, int entry, Class<?> target) {
        click(screen, entry);
        assertOpens(target);
    }

    /**
     * Ticking air conditioning and searching finishes the options screen and opens the map. A new
     * options screen shows the box still ticked and smoke unticked, and the search at the shared
     * fix now gives three markers instead of two.
     */
    @Test
    public void carOptionsAreKeptAndChangeWhatTheSearchBrings() {
        signIn();
        AutoParametres options = start(AutoParametres.class);
        click(options, R.id.conditioner);
        click(options, R.id.search_orders);
        assertTrue(options.isFinishing());
        assertOpens(OrdersMapActivity.class);

        options = start(AutoParametres.class);
        assertTrue(((CheckBox) options.findViewById(R.id.conditioner)).isChecked());
        assertFalse(((CheckBox) options.findViewById(R.id.smoke)).isChecked());
        // Order 3 asks for air conditioning: it is found now.
        assertEquals(3, markers(mapAt(MapTest.TVER_LAT, MapTest.TVER_LNG)).getChildCount());
    }

    /**
     * The balance reads 380, which matches the two history amounts, +500 and -120. The table has
     * three children, and row 0 is not checked.
     */
    @Test
    public void balanceShowsTheSumAndTheSignedHistory() {
        signIn();
        BalanceActivity balance = start(BalanceActivity.class);
        assertEquals("Ваш баланс: 380 рублей", ((TextView) balance.findViewById(R.id.balance)).getText().toString());
        TableLayout history = balance.findViewById(R.id.data_table);
        assertEquals(3, history.getChildCount());
        assertAmount(history, 1, "+500", 0xFF00FF00);
        assertAmount(history, 2, "-120", 0xFFFF0000);
    }

    /**
     * Checks the amount's text and the colour of its first foreground span. OR-ing in 0xFF000000
     * forces full alpha, so a span colour given without alpha, such as 0x0000FF00, still equals
     * 0xFF00FF00.
     */
    private static void assertAmount(TableLayout history, int row, String text, int color) {
        TextView amount = history.getChildAt(row).findViewById(R.id.amount);
        assertEquals(text, amount.getText().toString());
        Spanned spans = (Spanned) amount.getText();
        ForegroundColorSpan span = spans.getSpans(0, spans.length(), ForegroundColorSpan.class)[0];
        assertEquals(color, span.getForegroundColor() | 0xFF000000);
    }

    /**
     * The payment blocks open one at a time: opening one hides the other, and tapping the open one
     * closes it.
     */
    @Test
    public void thePaymentInstructionsOpenOneAtATime() {
        signIn();
        BalanceActivity balance = start(BalanceActivity.class);
        View sber = balance.findViewById(R.id.text1);
        View qiwi = balance.findViewById(R.id.text2);
        assertEquals(View.GONE, sber.getVisibility());
        click(balance, R.id.sber);
        assertEquals(View.VISIBLE, sber.getVisibility());
        click(balance, R.id.qiwi);
        assertEquals(View.GONE, sber.getVisibility());
        assertEquals(View.VISIBLE, qiwi.getVisibility());
        click(balance, R.id.qiwi);
        assertEquals(View.GONE, qiwi.getVisibility());
    }

    /**
     * The menu panel starts invisible and opens from the menu button showing the driver's phone.
     * Back and the close control both hide it. Each entry starts its screen, the guide entry
     * starts a view intent, and with no current order the active-order entry starts nothing.
     */
    @Test
    public void theMenuOpensClosesAndReachesEachScreen() {
        signIn();
        AutoParametres screen = start(AutoParametres.class);
        MenuFragment menu = (MenuFragment) screen.getFragmentManager().findFragmentById(R.id.menu_fragment);
        View panel = screen.findViewById(R.id.menu_rel_lay);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        click(screen, R.id.menu_button);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(PHONE, ((TextView) screen.findViewById(R.id.phone_text)).getText().toString());
        // Back with the menu open must only close the menu, which the fragment's visible flag
        // records, and must not finish the screen.
        screen.onBackPressed();
        assertFalse(menu.visible);
        assertFalse(screen.isFinishing());
        click(screen, R.id.menu_button);
        click(screen, R.id.close_menu2);
        assertEquals(View.INVISIBLE, panel.getVisibility());

        assertEntryOpens(screen, R.id.menu_map_search, OrdersMapActivity.class);
        assertEntryOpens(screen, R.id.menu_table_search, MapTableActivity.class);
        assertEntryOpens(screen, R.id.menu_auto_settings, AutoParametres.class);
        assertEntryOpens(screen, R.id.menu_balance, BalanceActivity.class);
        assertEntryOpens(screen, R.id.menu_license2, LicenseActivity.class);
        assertEntryOpens(screen, R.id.menu_support2, SupportActivity.class);
        click(screen, R.id.menu_intro2);
        Intent guide = next();
        assertEquals(Intent.ACTION_VIEW, guide.getAction());
        assertEquals("http://ride-api.example/guide/driver", guide.getDataString());
        click(screen, R.id.menu_active_order2);
        assertNull(next());
    }

    /**
     * Setting current_order_id on DataProvider without any server call is enough for the
     * active-order entry to open that order. The unfinished entry answers with an in-development
     * alert.
     */
    @Test
    public void withACurrentOrderTheMenuOpensItAndAnUnfinishedEntrySaysSo() {
        signIn();
        DataProvider.getInstance().current_order_id = 2;
        AutoParametres screen = start(AutoParametres.class);
        click(screen, R.id.menu_active_order2);
        Intent order = assertOpens(OrderActivity.class);
        assertEquals(2, order.getIntExtra("order_id", 0));
        click(screen, R.id.menu_phone_customer);
        assertEquals("Данный функционал находится в разработке.", alert());
    }

    /**
     * Logging out starts the login screen and finishes the current one. The stored token is left
     * empty, so a new login screen stays put with its sign-in button visible.
     */
    @Test
    public void logOutForgetsTheSessionAndShowsTheLoginScreen() {
        signIn();
        AutoParametres screen = start(AutoParametres.class);
        click(screen, R.id.logOut);
        assertOpens(MainActivity.class);
        assertTrue(screen.isFinishing());
        MainActivity main = start(MainActivity.class);
        assertNull(next());
        assertEquals("", new API(null).config.getString("token", ""));
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_sign_in).getVisibility());
    }

    /**
     * Only checks that the agreement text begins with its title.
     */
    @Test
    public void theLicenceScreenShowsTheAgreement() {
        LicenseActivity licence = start(LicenseActivity.class);
        assertTrue(((TextView) licence.findViewById(R.id.license)).getText().toString().startsWith("Лицензионное соглашение"));
    }
}
