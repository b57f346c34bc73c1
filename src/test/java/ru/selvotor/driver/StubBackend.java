package ru.selvotor.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.acra.ACRA;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/**
 * Starts a fresh stub backend for each test and forgets the app's in-memory session, and gives
 * the tests the driver's view of the screens: clicks, the next screen, alerts and toasts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubBackend {
    static final String PHONE = "9001112233";
    static final String PASSWORD = "secret";

    StubServer server;

    @Before
    public void startBackend() throws Exception {
        // DataProvider is a singleton, and clearing its instance keeps one test's session out of
        // the next.
        Field instance = DataProvider.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Port 80 is the default port of the http URLs the tests use.
        server = new StubServer(Paths.get("stubs/server/data.txt"), 80);
        server.start();
    }

    @After
    public void stopBackend() throws Exception {
        // Stopping here frees the port for the next test's stub.
        server.stop();
        // ACRA starts once per process; the next test's application starts it anew.
        Field acra = ACRA.class.getDeclaredField("mApplication");
        acra.setAccessible(true);
        acra.set(null, null);
    }

    static void idle() {
        // Runs queued main-looper work so callbacks finish before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a screen and keeps its controller, for a test that closes the screen itself. */
    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume, as a launch would.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return open(type, intent).get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Sets the text without idling. Its effect shows on the next click.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static Intent next() {
        // Pops one recorded intent, or gives null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Checks that the screen the app asked for last is the given one, and gives its intent. */
    static Intent assertOpens(Class<?> screen) {
        Intent intent = next();
        // Fails on a wrong screen, and on a missing one, where the intent is null.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // This may be a dialog shown earlier in the same test, and it is null when none was shown.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A request of another driver's app, straight to the stub backend. */
    static String otherDriver(String path, String form) throws IOException {
        // Posts the form to the stub as a separate client, past the app.
        HttpURLConnection request = (HttpURLConnection) new URL("http://ride-api.example/api/" + path).openConnection();
        request.setDoOutput(true);
        request.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Reading the reply is what sends the request.
        return new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Opens the orders map and gives it a location fix. */
    static OrdersMapActivity mapAt(double latitude, double longitude) {
        return fix(start(OrdersMapActivity.class), latitude, longitude);
    }

    /** Gives the open orders map a location fix. */
    static OrdersMapActivity fix(OrdersMapActivity map, double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix reaches the map's location listeners.
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
        return map;
    }

    /** The markers the orders map shows, in the order of the server's list. */
    static ViewGroup markers(OrdersMapActivity map) {
        // The map fragment's view holds the markers, one child per marker.
        return (ViewGroup) map.getFragmentManager().findFragmentById(R.id.map).getView();
    }

    /** Signs the data file's driver in through the app, as the login screen does. */
    static void signIn() {
        // Signs in through API directly, so no screen opens.
        new API(null).login(PHONE, PASSWORD);
    }
}
