/*
 * Keeps crash reports in an SQLite table. addError inserts a row, getErrorsNotSend lists every row
 * as MyError objects in ascending errorId order, delErrorById removes one row, and createTable
 * gives the schema. Every public method catches and logs its own exceptions, so callers never see
 * a database failure. A failed insert loses the report, and a failed read returns whatever was
 * collected before the error.
 */
package svv.bil24.mskd.storage.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import svv.bil24.mskd.storage.sql.db.MyError;

/**
 * Crash reports waiting to be sent; a row is deleted once the server has it.
 */
public class TableError extends Table {

    /**
     * The same column names are used by createTable and by every query, so renaming one here
     * renames it everywhere in this class.
     */
    private static final String TABLE_NAME = "error";
    private static final String ERROR_ID = "errorId";
    private static final String VERSION_NAME = "versionName";
    private static final String VERSION_CODE = "versionCode";
    private static final String DEVICE_NAME = "deviceName";
    private static final String ERROR = "error";

    TableError(@NonNull SQLiteOpenHelper helper) {
        super(helper);
    }

    public void addError(String versionName, String versionCode, String deviceName, String error) {
        try {
            ContentValues values = new ContentValues();
            values.put(VERSION_NAME, versionName);
            values.put(VERSION_CODE, versionCode);
            values.put(DEVICE_NAME, deviceName);
            values.put(ERROR, error);

            SQLiteDatabase db = helper.getWritableDatabase();
            // Every column is "not null", so a null argument makes the insert fail. insertOrThrow
            // turns that into an exception, which reaches the catch and is logged.
            db.insertOrThrow(TABLE_NAME, null, values);
        } catch (Exception ex) {
            log(ex);
        }
    }

    @NonNull
    public List<MyError> getErrorsNotSend() {
        List<MyError> errors = new ArrayList<>();
        Cursor cursor = null;

        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            cursor = query(db, TABLE_NAME, null, ERROR_ID, ORDERING.ASC);
            while (cursor.moveToNext()) {
                errors.add(new MyError(getInteger(cursor, ERROR_ID), getString(cursor, VERSION_NAME),
                        getString(cursor, VERSION_CODE), getString(cursor, DEVICE_NAME), getString(cursor, ERROR)));
            }
        } catch (Exception ex) {
            log(ex);
        } finally {
            // Runs in finally, so the cursor is closed even when reading fails. If
            // getReadableDatabase or query threw, cursor is still null here.
            close(cursor);
        }

        return errors;
    }

    public void delErrorById(int errorId) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Deleting an id that is not present affects no rows and raises no error.
            db.delete(TABLE_NAME, ERROR_ID + " = ?", new String[]{String.valueOf(errorId)});
        } catch (Exception ex) {
            log(ex);
        }
    }

    /**
     * AUTOINCREMENT never reuses an id, so an id taken from getErrorsNotSend can only ever delete
     * that same report.
     */
    String createTable() {
        // @formatter:off
        String sql = "CREATE TABLE " + TABLE_NAME +
                " (" +
                ERROR_ID + " integer PRIMARY KEY AUTOINCREMENT, " +
                VERSION_NAME + " text not null, " +
                VERSION_CODE + " text not null, " +
                DEVICE_NAME + " text not null, " +
                ERROR + " text not null" +
                ")";
        // @formatter:on
        return sql;
    }
}
