/*
 * Keeps this device's scanner, camera and scanning modes and its chosen city, venue and MEC ids in
 * a SharedPreferences file that belongs to one zone. The file name is picked once, when the class
 * loads, from the zone flag in MemoryCommon. For the choice to take effect, the zone has to be set
 * before Memory is first touched. Each setter opens an editor, writes one key and calls apply(),
 * which saves asynchronously. Each getter reads its key and falls back to a default when the key
 * is missing.
 */
package svv.bil24.mskd.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import svv.bil24.mskd.Bil24Application;
import svv.bil24.mskd.Controller;
import svv.bil24.mskd.fragment.CameraMode;
import svv.bil24.mskd.fragment.ScannerFragment;
import svv.bil24.mskd.fragment.ScanningMode;

public class Memory {

    /**
     * This starting value is replaced by the static block below before any method can run.
     */
    private static String FILE_CONFIG = "BIL24REAL.CFG";

    static {
        // This runs once per class load, so changing the zone later leaves this process on the
        // file it picked first.
        FILE_CONFIG = MemoryCommon.isRealZone() ? "BIL24REAL.CFG" : "BIL24TEST.CFG";
    }

    private static final String SCANNER_MODE = "SCANNER_MODE";
    private static final String SCANNING_MODE = "SCANNING_MODE";
    private static final String CAMERA_MODE = "CAMERA_MODE";

    private static final String CITY_ID = "CITY_ID";
    private static final String VENUE_ID = "VENUE_ID";
    private static final String CITY_MEC_ID = "CITY_MEC_ID";
    private static final String ACTION_EVENT_MEC_ID = "ACTION_EVENT_MEC_ID";

    /**
     * Looked up on every call from the application context, so any method works without an
     * Activity.
     */
    private static SharedPreferences getShared() {
        return Bil24Application.getContext().getSharedPreferences(FILE_CONFIG, Context.MODE_PRIVATE);
    }

    //--service----------------------------------------------------------------------------------------------------------

    public static void removeAllData() {
        // Clears only the current zone's file. The zone and auth flags kept by MemoryCommon stay
        // as they are.
        SharedPreferences.Editor editor = Memory.getShared().edit();
        editor.clear();
        editor.apply();
    }

    //--mode-------------------------------------------------------------------------------------------------------------

    public static void setScannerMode(@NonNull ScannerFragment.MODE scannerMode) {
        SharedPreferences.Editor editor = Memory.getShared().edit();
        // The enum is stored by its constant name, so renaming a constant makes older stored
        // values unreadable.
        editor.putString(SCANNER_MODE, scannerMode.name());
        editor.apply();
    }

    public static @NonNull ScannerFragment.MODE getScannerMode() {
        // Falls back to CHECK_IN when nothing is stored. valueOf throws IllegalArgumentException
        // if the stored name no longer matches a constant.
        String name = Memory.getShared().getString(SCANNER_MODE, ScannerFragment.MODE.CHECK_IN.name());
        return ScannerFragment.MODE.valueOf(name);
    }

    //--source-------------------------------------------------------------------------------------------------------------

    public static void setCameraMode(@NonNull CameraMode cameraMode) {
        SharedPreferences.Editor editor = Memory.getShared().edit();
        editor.putString(CAMERA_MODE, cameraMode.name());
        editor.apply();
    }

    public static @NonNull CameraMode getCameraMode() {
        // Falls back to PORTRAIT when no camera mode has been saved.
        String name = Memory.getShared().getString(CAMERA_MODE, CameraMode.PORTRAIT.name());
        return CameraMode.valueOf(name);
    }

    public static void setScanningMode(@NonNull ScanningMode scanningMode) {
        SharedPreferences.Editor editor = Memory.getShared().edit();
        editor.putString(SCANNING_MODE, scanningMode.name());
        editor.apply();
    }

    public static @NonNull ScanningMode getScanningMode() {
        // The default depends on the device: LASER when Controller reports a Urovo device,
        // otherwise CAMERA. It applies only until a mode is saved.
        ScanningMode def = Controller.getInstance().isUrovo() ? ScanningMode.LASER : ScanningMode.CAMERA;
        String name = Memory.getShared().getString(SCANNING_MODE, def.name());
        return ScanningMode.valueOf(name);
    }

    //--ids-------------------------------------------------------------------------------------------------------------

    public static void setCityId(long cityId) {
        SharedPreferences.Editor editor = Memory.getShared().edit();
        editor.putLong(CITY_ID, cityId);
        editor.apply();
    }

    public static long getCityId() {
        // Returns -1 when no city has been stored. The other id getters below use the same
        // sentinel.
        return Memory.getShared().getLong(CITY_ID, -1);
    }

    public static void setVenueId(long venueId) {
        SharedPreferences.Editor editor = Memory.getShared().edit();
        editor.putLong(VENUE_ID, venueId);
        editor.apply();
    }

    public static long getVenueId() {
        return Memory.getShared().getLong(VENUE_ID, -1);
    }

    public static void setCityMecId(long cityMecId) {
        SharedPreferences.Editor editor = Memory.getShared().edit();
        editor.putLong(CITY_MEC_ID, cityMecId);
        editor.apply();
    }

    public static long getCityMecId() {
        return Memory.getShared().getLong(CITY_MEC_ID, -1);
    }

    public static void setActionEventMecId(long actionEventMEC) {
        SharedPreferences.Editor editor = Memory.getShared().edit();
        editor.putLong(ACTION_EVENT_MEC_ID, actionEventMEC);
        editor.apply();
    }

    public static long getActionEventMecId() {
        return Memory.getShared().getLong(ACTION_EVENT_MEC_ID, -1);
    }

}
