/*
 * Keeps the running Application as a static Context and sends uncaught exceptions to
 * MyUncaughtExceptionHandler.
 */
package svv.bil24.mskd;

import android.app.Application;
import android.content.Context;

public class Bil24Application extends Application {

    private static Bil24Application instance;

    public Bil24Application() {
        // Assigned in the constructor, which runs before onCreate.
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler());
        super.onCreate();
    }
}
