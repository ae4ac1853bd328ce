/*
 * Static helpers: the ticket server's address and port as public, non-final fields, lookups of
 * this package's version, date formatting and hiding the soft keyboard. Tests overwrite address
 * and port before building a sender.
 */
package svv.bil24.mskd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Server address and small helpers shared by the screens and the service.
 */
public class Utils {

    /**
     * Where the ticket server listens; by default the stand-in on this machine.
     */
    public static String address = "127.0.0.1";
    /**
     * These values are read when a sender is built. AndroidSenderSynch copies them into final
     * fields, so a later change does not affect a sender that already exists.
     */
    public static int port = 9024;

    public static String getVersionCode(Context context) {
        // The integer versionCode as text, for example 1 gives "1".
        return String.valueOf(getPackageInfo(context).versionCode);
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            // Wrapped in an unchecked exception, so callers need no catch for a lookup of their
            // own package.
            throw new IllegalStateException(e);
        }
    }

    public static String dateFormat(Date date, String pattern) {
        // A new formatter is made on each call, so no SimpleDateFormat is shared between threads.
        // It uses the default locale and time zone.
        return new SimpleDateFormat(pattern).format(date);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token, so nothing is done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
