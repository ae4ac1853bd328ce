/*
 * Stores timestamped text entries in a SQLite "logger" table and reads them back. addLog stamps
 * each entry with the current time as text, getLogs returns every row oldest first by its
 * autoincrement id, and clearLogs deletes all rows. Each public method catches its own exceptions
 * and hands them to the inherited log, so callers never see an error, and a failed read yields an
 * empty or partial list.
 */
package svv.bil24.mskd.storage.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import svv.bil24.mskd.storage.sql.db.MyLog;
import svv.bil24.mskd.utils.Utils;

public class TableLog extends Table {

    private static final String TABLE_NAME = "logger";
    private static final String LOG_ID = "logId";
    private static final String DATE = "date";
    private static final String DATA = "data";
    /**
     * The date is stored in this day-first text form, which does not sort chronologically as text,
     * so ordering relies on logId instead.
     */
    private static final String TIME_FORMAT = "dd.MM.yyyy HH:mm:ss";

    TableLog(@NonNull SQLiteOpenHelper helper) {
        super(helper);
    }

    public void addLog(@NonNull String data) {
        try {
            ContentValues values = new ContentValues();
            values.put(DATE, Utils.dateFormat(new Date(), TIME_FORMAT));
            values.put(DATA, data);

            SQLiteDatabase db = helper.getWritableDatabase();
            // insertOrThrow raises on failure instead of returning -1, so a failed insert ends in
            // the catch below and the entry is dropped.
            db.insertOrThrow(TABLE_NAME, null, values);
        } catch (Exception ex) {
            log(ex);
        }
    }

    @NonNull
    public List<MyLog> getLogs() {
        List<MyLog> logs = new ArrayList<>();
        Cursor cursor = null;

        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            // A null selection takes every row, and ascending logId gives insertion order.
            cursor = query(db, TABLE_NAME, null, LOG_ID, ORDERING.ASC);
            while (cursor.moveToNext()) {
                MyLog log = getLog(cursor);
                logs.add(log);
            }
        } catch (Exception ex) {
            log(ex);
        } finally {
            // Runs even when the query or a row read throws, and logs collected before the failure
            // are still returned.
            close(cursor);
        }

        return logs;
    }

    public void clearLogs() {
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            // A null where clause deletes every row; with AUTOINCREMENT, new ids keep rising after
            // a clear rather than restarting at 1.
            db.delete(TABLE_NAME, null, null);
        } catch (Exception ex) {
            log(ex);
        }
    }

    private MyLog getLog(Cursor cursor) {
        int id = getInteger(cursor, LOG_ID);
        String date = getString(cursor, DATE);
        String data = getString(cursor, DATA);

        return new MyLog(id, date, data);
    }


    String createTable() {
        // @formatter:off
        String sql = "CREATE TABLE " + TABLE_NAME +
                " (" +
                LOG_ID + " integer PRIMARY KEY AUTOINCREMENT, " +
                DATE + " text not null, " +
                DATA + " text not null" +
                ")";
        // @formatter:on
        return sql;
    }
}
