/*
 * Checks what happens at app start and on a crash. With no stored token, the launcher shows an
 * empty login form and starts nothing. A crash reported through ACRA shows the crash text as a
 * toast and starts a mail intent to the report address.
 */
package ru.selvotor.driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.acra.ACRA;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends StubBackend {

    @Test
    public void launcherShowsTheLoginScreenWhenNoSessionIsStored() {
        MainActivity main = start(MainActivity.class);
        assertNotNull(main.findViewById(R.id.login_sign_in));
        assertEquals("", ((android.widget.EditText) main.findViewById(R.id.login_phone_number)).getText().toString());
        assertNull(next());
    }

    @Test
    public void aCrashShowsTheCrashToastAndMailsTheReport() throws Exception {
        ACRA.getErrorReporter().handleException(new IllegalStateException("boom"));
        Application app = RuntimeEnvironment.getApplication();
        Intent mail = null;
        // The mail intent appears some time after the report call. The loop therefore polls up to
        // 100 times, 100 ms apart (about 10 seconds), idling the looper before each look. If
        // nothing appears, mail stays null and the getAction call below fails.
        for (int i = 0; i < 100 && mail == null; i++) {
            Thread.sleep(100);
            idle();
            mail = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.crash), toast());
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"crash-reports@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
