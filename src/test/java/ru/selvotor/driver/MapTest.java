/*
 * Checks the orders map and table against the stub's orders around one fixed point. signIn()
 * stores a session, mapAt() opens the map and feeds it a simulated GPS fix, and markers() reads
 * the map fragment's view, whose children are the markers in the server's order. Native graphics
 * mode lets marker bitmaps be read pixel by pixel. Timed refreshes are driven by advancing the
 * main looper's clock.
 */
package ru.selvotor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.dina.ui.widget.UITableView;

/** Jobs 9 and 10: the orders near the driver on the map and in the table. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest extends StubBackend {
    /**
     * The fix these tests use; OrderTest and ScreensTest reuse it so that marker indexes stay the
     * same across suites.
     */
    static final double TVER_LAT = 56.8587, TVER_LNG = 35.9176;

    /**
     * Reads the top-left pixel of a marker's bitmap to tell the two marker images apart. It
     * assumes the child is an ImageView holding a BitmapDrawable, otherwise the casts fail.
     */
    private static int colorOf(ViewGroup markers, int index) {
        ImageView marker = (ImageView) markers.getChildAt(index);
        return ((BitmapDrawable) marker.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /**
     * Only the two orders near the fix that are new, in the same city and without unmet car
     * options become markers, and the one with a destination comes first.
     */
    @Test
    public void aFixShowsTheNearbyOrdersOfTheCityAsMarkersOfTwoKinds() {
        signIn();
        ViewGroup markers = markers(mapAt(TVER_LAT, TVER_LNG));
        // Order 1 has a destination (marker_1), order 2 has none (marker_2); order 3 needs air
        // conditioning, order 4 is 20 km away, order 5 is in Moscow, order 6 is finished.
        assertEquals(2, markers.getChildCount());
        // Exact ARGB values are compared, so changing either marker image means changing these
        // constants.
        assertEquals(0xFFD32F2F, colorOf(markers, 0));
        assertEquals(0xFF1976D2, colorOf(markers, 1));
    }

    /**
     * After a fix, the open map refreshes from the last known GPS location within 30 seconds of
     * looper time. Moving to Moscow leaves one marker, the Moscow order. Once the screen is
     * destroyed, moving back must not refresh, so the shared list still starts with order 5 rather
     * than order 1.
     */
    @Test
    public void theRefreshFollowsTheDriverIntoAnotherCityUntilTheMapCloses() {
        signIn();
        ActivityController<OrdersMapActivity> screen = open(OrdersMapActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrdersMapActivity.class));
        OrdersMapActivity map = fix(screen.get(), TVER_LAT, TVER_LNG);
        LocationManager location = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
        Location moscow = new Location(LocationManager.GPS_PROVIDER);
        moscow.setLatitude(55.7558);
        moscow.setLongitude(37.6173);
        shadowOf(location).setLastKnownLocation(LocationManager.GPS_PROVIDER, moscow);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(1, markers(map).getChildCount());
        // The shared list is checked as well, because once the screen is gone it is the only trace
        // of a refresh.
        assertEquals(5, DataProvider.getInstance().or_list.get(0).order_id);

        screen.pause().stop().destroy();
        // The copy keeps the provider and time of the Moscow fix; only the coordinates change.
        Location tver = new Location(moscow);
        tver.setLatitude(TVER_LAT);
        tver.setLongitude(TVER_LNG);
        shadowOf(location).setLastKnownLocation(LocationManager.GPS_PROVIDER, tver);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(5, DataProvider.getInstance().or_list.get(0).order_id);
    }

    /**
     * Tapping a new order's marker opens that order with its id. After another driver's zero bet
     * has taken order 2, its marker is still on the map, but tapping it shows a toast and starts
     * nothing.
     */
    @Test
    public void aMarkerOpensItsOrderWhileItIsNew() throws Exception {
        signIn();
        ViewGroup markers = markers(mapAt(TVER_LAT, TVER_LNG));
        markers.getChildAt(0).performClick();
        idle();
        Intent order = assertOpens(OrderActivity.class);
        assertEquals(1, order.getIntExtra("order_id", 0));

        otherDriver("call/bet", "driver_id=7&price=0&order_id=2");
        markers.getChildAt(1).performClick();
        idle();
        assertNull(next());
        assertEquals("Извините, данная заявка уже не активна", toast());
    }

    /**
     * With both location providers off, the map shows the alert extra from its intent as a toast
     * and asks for GPS in a dialog. The dialog's positive button must open the system location
     * settings.
     */
    @Test
    public void withoutGpsTheMapAsksToTurnItOnAndShowsItsAlert() {
        signIn();
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrdersMapActivity.class);
        intent.putExtra("alert", "Данная заявка уже не актуальна");
        start(OrdersMapActivity.class, intent);
        assertEquals("Данная заявка уже не актуальна", toast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("GPS выключен", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next().getAction());
    }

    /**
     * The table lists the orders the map loaded, so mapAt runs first. next() then discards one
     * pending started intent, so that the intent read after the click belongs to the row.
     */
    @Test
    public void theTableListsTheSameOrdersAndARowOpensItsOrder() {
        signIn();
        mapAt(TVER_LAT, TVER_LNG);
        next();
        MapTableActivity table = start(MapTableActivity.class);
        UITableView rows = table.findViewById(R.id.tableView);
        assertEquals(2, rows.getCount());
        // Child 1 is the second row, order 2 in the server's order.
        rows.getChildAt(1).performClick();
        Intent row = next();
        assertEquals(2, row.getIntExtra("order_id", 0));

        // Clearing the shared list checks that the row's intent and the order screen still find
        // order 2 without it.
        DataProvider.getInstance().or_list = null;
        rows.getChildAt(1).performClick();
        OrderActivity order = start(OrderActivity.class, next());
        assertTrue(((TextView) order.findViewById(R.id.order_info)).getText().toString().startsWith("Заявка #2-"));
    }
}
