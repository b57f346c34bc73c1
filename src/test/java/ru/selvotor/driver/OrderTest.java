/*
 * Plays orders through bidding and execution against the stub. otherDriver() acts as a second
 * driver that bets or reads an order's status straight from the server. screenFromMap() signs in,
 * taps a marker at the shared fix and builds the order screen from the intent that the tap
 * started. Two clocks are involved: server.windowSeconds shortens the stub's bidding window, which
 * runs on real time, while tick() advances only the app's looper, so closing a window needs both a
 * sleep and a tick.
 */
package ru.selvotor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Jobs 11 to 14 and the active-order half of job 3: the order screen against the stub. */
public class OrderTest extends StubBackend {
    /**
     * Marker indexes on the map at the shared fix: the order with a destination is drawn first.
     */
    static final int WITH_DESTINATION = 0, WITHOUT_DESTINATION = 1;

    /** Signs in, taps the order's marker on the map and opens the order screen it asks for. */
    private static ActivityController<OrderActivity> screenFromMap(int marker) {
        signIn();
        // idle() lets the tap's work finish, so next() holds the order intent; if the tap started
        // nothing, next() is null and building the screen fails.
        markers(mapAt(MapTest.TVER_LAT, MapTest.TVER_LNG)).getChildAt(marker).performClick();
        idle();
        return open(OrderActivity.class, next());
    }

    private static OrderActivity openFromMap(int marker) {
        return screenFromMap(marker).get();
    }

    private static String text(OrderActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Advances only the main looper's clock, which runs the screen's timers; the stub's bidding
     * window does not move with it.
     */
    private static void tick(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Returns the raw status text from the server; callers only check that a status word appears
     * somewhere in it.
     */
    private String state(int order) throws Exception {
        return otherDriver("call/getstatus/" + order, "");
    }

    /**
     * Sleeps just past the two-second window the tests set, so the server has closed it. Then it
     * advances the looper one second so the screen's timed work sees the result.
     */
    private void windowCloses() throws InterruptedException {
        Thread.sleep(2100);
        tick(1);
    }

    /**
     * The shown price starts at 200 and a tap bets it. A rival bet of 150 outbids it, and the
     * screen shows this after one tick. An empty amount is refused with a toast, and a bet of 140
     * is accepted. When the window closes, the lowest bet wins: the arrive controls appear and the
     * server reports the order on the road.
     */
    @Test
    public void theLowestBetWinsTheOrderWhenTheWindowCloses() throws Exception {
        server.windowSeconds = 2;
        OrderActivity order = openFromMap(WITH_DESTINATION);
        assertTrue(text(order, R.id.order_info).startsWith("Заявка #1-"));
        assertEquals("ул. Горького, 5", text(order, R.id.b_target_text));
        assertEquals("200", text(order, R.id.driver_price));

        click(order, R.id.take_order);
        assertEquals("Ваша ставка 200 руб. принята!", text(order, R.id.bet_fail_view));

        otherDriver("call/bet", "driver_id=7&price=150&order_id=1");
        tick(1);
        assertEquals("Ваша ставка 200 руб. перебита!", text(order, R.id.bet_fail_view));

        type(order, R.id.current_price, "");
        click(order, R.id.take_order);
        assertEquals("Введите сумму ставки.", toast());

        type(order, R.id.current_price, "140");
        click(order, R.id.take_order);
        assertEquals("Ваша ставка 140 руб. принята!", text(order, R.id.bet_fail_view));

        windowCloses();
        assertNotNull(order.findViewById(R.id.arrive_layout));
        assertTrue(state(1).contains("car_on_the_road"));
    }

    /**
     * Losing the window sends the driver to the map with the alert extra. Two more seconds of
     * looper time must start nothing, so the redirect happens only once.
     */
    @Test
    public void anOutbidDriverIsSentBackToTheMap() throws Exception {
        server.windowSeconds = 2;
        OrderActivity order = openFromMap(WITH_DESTINATION);
        click(order, R.id.take_order);
        otherDriver("call/bet", "driver_id=7&price=100&order_id=1");
        windowCloses();
        Intent map = assertOpens(OrdersMapActivity.class);
        assertEquals("Данная заявка уже не актуальна", map.getStringExtra("alert"));
        tick(2);
        assertNull(next());
    }

    /**
     * After the driver leaves for the map and the screen is destroyed, closing the window must
     * start nothing.
     */
    @Test
    public void aDriverWhoLeftTheBiddingIsNotCalledBackWhenItCloses() throws Exception {
        server.windowSeconds = 2;
        ActivityController<OrderActivity> screen = screenFromMap(WITH_DESTINATION);
        click(screen.get(), R.id.take_order);
        otherDriver("call/bet", "driver_id=7&price=100&order_id=1");
        click(screen.get(), R.id.to_map);
        screen.pause().stop().destroy();
        windowCloses();
        assertNull(next());
    }

    /**
     * The first screen must still switch to its won layout after a second order screen has been
     * opened over it.
     */
    @Test
    public void aWonOrderIsShownEvenAfterTheDriverOpenedAnother() throws Exception {
        server.windowSeconds = 2;
        OrderActivity bidding = openFromMap(WITH_DESTINATION);
        click(bidding, R.id.take_order);
        openFromMap(WITHOUT_DESTINATION);
        windowCloses();
        assertNotNull(bidding.findViewById(R.id.arrive_layout));
    }

    /**
     * A zero bet is sent, and the toast must show the server's refusal text.
     */
    @Test
    public void aRefusedBetShowsTheServersMessage() {
        OrderActivity order = openFromMap(WITH_DESTINATION);
        type(order, R.id.driver_price, "0");
        click(order, R.id.take_order);
        assertEquals("Ставка должна быть больше нуля", toast());
    }

    /**
     * For an order without a destination, the target line is absent until the order is taken and
     * then reads a placeholder. With no bidding window set, taking the order puts it on the road
     * at once. Call dials the customer, arrive starts the wait counter, and motion and final move
     * the status on, ending on the map with a toast.
     */
    @Test
    public void theFirstDriverTakesAnOrderWithoutDestinationAndLeadsItToTheEnd() throws Exception {
        OrderActivity order = openFromMap(WITHOUT_DESTINATION);
        assertNull(order.findViewById(R.id.b_target_text));
        click(order, R.id.take_order);
        assertEquals("Не указан", text(order, R.id.b_target_text));
        assertTrue(state(2).contains("car_on_the_road"));

        click(order, R.id.call_layout);
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:89005556688", call.getDataString());

        click(order, R.id.arrive_layout);
        assertTrue(state(2).contains("car_arrived"));
        tick(1);
        // The counter starts from fifteen minutes, so after one second it shows 14:59. The prefix
        // check allows for one second of drift.
        assertTrue(text(order, R.id.arrive_timer).startsWith("Вы ожидаете клиента: 14:5"));

        click(order, R.id.motion_layout);
        assertTrue(state(2).contains("motion"));

        click(order, R.id.final_button);
        // The quotes make the match a whole JSON string rather than a fragment of a longer word.
        assertTrue(state(2).contains("\"ok\""));
        assertOpens(OrdersMapActivity.class);
        assertEquals("заявка исполнена", toast());
    }

    /**
     * With the server stopped, an action on the taken order must show the generic retry toast.
     */
    @Test
    public void theActiveOrderSaysSoWhenItsStatusCannotBeHad() {
        OrderActivity order = openFromMap(WITHOUT_DESTINATION);
        click(order, R.id.take_order);
        server.stop();
        click(order, R.id.arrive_layout);
        assertEquals("Что-то пошло не так. Попробуйте ещё раз.", toast());
    }

    /**
     * Another driver's zero bet takes the order first, so this app's take is refused with a toast
     * and the active-order controls never appear.
     */
    @Test
    public void anOrderTakenByAnotherDriverIsRefused() throws Exception {
        OrderActivity order = openFromMap(WITHOUT_DESTINATION);
        otherDriver("call/bet", "driver_id=7&price=0&order_id=2");
        click(order, R.id.take_order);
        assertEquals("Извините, но эта заявка была взята другим водителем.", toast());
        assertNull(order.findViewById(R.id.arrive_layout));
    }

    /**
     * Cancelling opens a choice of reasons. The second reason's radio button must become checked,
     * and confirming frees the order back to new and returns to the map.
     */
    @Test
    public void aCancelledOrderIsFreedWithItsReason() throws Exception {
        OrderActivity order = openFromMap(WITHOUT_DESTINATION);
        click(order, R.id.take_order);
        click(order, R.id.cancel_layout);
        click(order, R.id.cancel_layout_2);
        assertTrue(((android.widget.RadioButton) order.findViewById(R.id.radioButton2)).isChecked());
        click(order, R.id.confirm_cancel_button);
        assertEquals("Заявка успешно отменена.", toast());
        assertOpens(OrdersMapActivity.class);
        assertTrue(state(2).contains("\"new\""));
    }

    /**
     * A held order outlives its screen. A fresh launcher start goes straight to it, and both that
     * screen and the one opened from the map's active-order menu entry show the arrive controls.
     * Cancelling from the relaunched screen with the first reason frees the order.
     */
    @Test
    public void aDriverHoldingAnOrderStartsAgainOnItsScreenAndCancelsItThere() throws Exception {
        OrderActivity order = openFromMap(WITHOUT_DESTINATION);
        click(order, R.id.take_order);
        // Discards one pending started intent, so that assertOpens reads the one the launcher
        // starts.
        next();
        start(MainActivity.class);
        Intent resumed = assertOpens(OrderActivity.class);
        assertEquals(2, resumed.getIntExtra("order_id", 0));
        OrderActivity again = start(OrderActivity.class, resumed);
        assertEquals(View.VISIBLE, again.findViewById(R.id.arrive_layout).getVisibility());
        click(mapAt(MapTest.TVER_LAT, MapTest.TVER_LNG), R.id.menu_active_order2);
        OrderActivity fromMenu = start(OrderActivity.class, assertOpens(OrderActivity.class));
        assertEquals(View.VISIBLE, fromMenu.findViewById(R.id.arrive_layout).getVisibility());

        click(again, R.id.cancel_layout);
        click(again, R.id.cancel_layout_1);
        click(again, R.id.confirm_cancel_button);
        assertTrue(state(2).contains("\"new\""));
    }
}
