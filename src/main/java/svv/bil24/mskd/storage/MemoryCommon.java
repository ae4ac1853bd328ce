/*
 * Holds settings shared by both zones in one fixed preferences file: whether the app uses the real
 * zone and whether authorisation is needed. The zone flag decides which files Memory and DataBase
 * open, so it cannot live in those per-zone files itself.
 */
package svv.bil24.mskd.storage;

import android.content.Context;
import android.content.SharedPreferences;

import svv.bil24.mskd.Bil24Application;

public class MemoryCommon {

    private static final String COMMON_SETTINGS = "BIL24COMMON.CFG";

    private static final String ZONE = "ZONE";
    private static final String NEED_AUTH = "NEED_AUTH";

    private static SharedPreferences getShared() {
        return Bil24Application.getContext().getSharedPreferences(COMMON_SETTINGS, Context.MODE_PRIVATE);
    }

    //--service--------------------------------------------------------------------------------------------------------------

    public static void setZone(boolean isReal) {
        SharedPreferences.Editor editor = getShared().edit();
        editor.putBoolean(ZONE, isReal);
        editor.apply();
    }

    public static boolean isRealZone() {
        // A missing key means the real zone. With this default, a fresh install opens the
        // real-zone files.
        return getShared().getBoolean(ZONE, true);
    }

    public static void setNeedAuth(boolean needAuth) {
        SharedPreferences.Editor editor = getShared().edit();
        editor.putBoolean(NEED_AUTH, needAuth);
        editor.apply();
    }

    public static boolean isNeedAuth() {
        // Authorisation counts as needed until it is explicitly switched off.
        return getShared().getBoolean(NEED_AUTH, true);
    }

}
