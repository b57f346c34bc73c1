/*
 * Application subclass that starts ACRA crash reporting when the process starts, shows the crash
 * string as a toast, and keeps itself in a static field.
 */
package ru.selvotor.driver;

import android.app.Application;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(
        formKey = "",
        forceCloseDialogAfterToast = false,
        mailTo = "crash-reports@mail.example",
        mode = ReportingInteractionMode.TOAST,
        resToastText = R.string.crash)
public class appExtender extends Application {
    private static appExtender instance;

    @Override
    public void onCreate() {
        super.onCreate();
        ACRA.init(this);
        instance = this;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static appExtender getInstance(){
        return instance;
    }
}
