/*
 * Holds one row of the error table as getErrorsNotSend reads it. The fields are private, set once
 * in the constructor and only read through getters afterwards.
 */
package svv.bil24.mskd.storage.sql.db;

/**
 * One stored crash report.
 */
public class MyError {
    /**
     * The row's errorId, the value to pass to delErrorById.
     */
    private int id;
    private String versionName;
    private String versionCode;
    private String deviceName;
    private String error;

    public MyError(int id, String versionName, String versionCode, String deviceName, String error) {
        this.id = id;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.deviceName = deviceName;
        this.error = error;
    }

    public int getId() {
        return id;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getError() {
        return error;
    }
}
