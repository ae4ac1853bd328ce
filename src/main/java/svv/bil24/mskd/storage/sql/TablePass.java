/*
 * Keeps pass records in a SQLite "pass" table until they are marked as sent. addPass inserts a row
 * with send = 0 and then calls Controller's sendToServiceWakeup. getPassesNotSend reads the rows
 * still at 0 in passId order, and setSendPass sets one row's flag to 1 so later reads skip it. A
 * missing ticket id is stored as -1 and turned back into null when read, and enum values are
 * stored as their ids. Errors are caught and passed to the inherited log.
 */
package svv.bil24.mskd.storage.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import server.protocol.mskd.en.BarcodeType;
import server.protocol.mskd.en.PassStatus;

import svv.bil24.mskd.Controller;
import svv.bil24.mskd.storage.sql.db.Pass;

public class TablePass extends Table {

    private static final String TABLE_NAME = "pass";
    private static final String PASS_ID = "passId";
    private static final String ACTION_EVENT_ID = "actionEventId";
    private static final String TICKET_ID = "ticketId";
    private static final String DATE = "date";
    private static final String DESCRIPTION = "description";
    private static final String PASS_STATUS = "passStatus";
    private static final String BARCODE_TYPE = "barCodeType";
    private static final String SEND = "send";

    TablePass(@NonNull SQLiteOpenHelper helper) {
        super(helper);
    }

    public void addPass(long actionEventId, @Nullable Long ticketId, @NonNull String date,
                        @NonNull String description, @NonNull PassStatus passStatus,
                        @NonNull BarcodeType barcodeType) {
        try {
            ContentValues values = new ContentValues();
            values.put(ACTION_EVENT_ID, actionEventId);
            // -1 stands for no ticket; getPass maps it back to null, so a real ticket id of -1
            // would read back as null.
            values.put(TICKET_ID, ticketId == null ? -1 : ticketId);
            values.put(DATE, date);
            values.put(DESCRIPTION, description);
            values.put(PASS_STATUS, passStatus.getId());
            values.put(BARCODE_TYPE, barcodeType.getId());
            // New rows always start unsent, and only setSendPass changes this.
            values.put(SEND, 0);

            SQLiteDatabase db = helper.getWritableDatabase();
            db.insertOrThrow(TABLE_NAME, null, values);

            // Reached only after insertOrThrow succeeds; if the insert throws, control goes to the
            // catch and no wakeup is sent.
            Controller.getInstance().sendToServiceWakeup(); //проснулись
        } catch (Exception ex) {
            log(ex);
        }
    }

    @NonNull
    public List<Pass> getPassesNotSend() {
        List<Pass> passes = new ArrayList<>();
        Cursor cursor = null;

        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            // The send = 0 filter leaves out rows already marked, and ascending passId returns the
            // rest oldest first.
            cursor = query(db, TABLE_NAME, SEND + " = 0", PASS_ID, ORDERING.ASC);
            while (cursor.moveToNext()) {
                Pass pass = getPass(cursor);
                passes.add(pass);
            }
        } catch (Exception ex) {
            log(ex);
        } finally {
            close(cursor);
        }

        return passes;
    }

    /**
     * 1 is passed as text; SQLite's integer affinity on the send column stores it as the number 1,
     * so the send = 0 filter then leaves the row out.
     */
    public void setSendPass(int passId) {
        updatePass(passId, SEND, String.valueOf(1));
    }

    private void updatePass(int passId, String fieldName, String newValue) {
        try {
            ContentValues values = new ContentValues();
            values.put(fieldName, newValue);

            SQLiteDatabase db = helper.getReadableDatabase();
            // The where clause is built from the int passId, and an id with no matching row
            // updates nothing without error.
            db.update(TABLE_NAME, values, PASS_ID + "=" + passId, null);
        } catch (Exception ex) {
            log(ex);
        }
    }

    void dropTable(SQLiteDatabase db) {
        // @formatter:off
        db.beginTransaction();
        try {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // @formatter:on
    }

    private Pass getPass(Cursor cursor) {
        Long ticketId = getLong(cursor, TICKET_ID);
        // Reverses the -1 marker written by addPass.
        if (ticketId == -1) ticketId = null;

        return new Pass(getInteger(cursor, PASS_ID), getLong(cursor, ACTION_EVENT_ID), ticketId,
                getInteger(cursor, PASS_STATUS), getInteger(cursor, BARCODE_TYPE),
                getString(cursor, DATE), getString(cursor, DESCRIPTION));
    }


    String createTable() {
        // @formatter:off
        String sql = "CREATE TABLE " + TABLE_NAME +
                " (" +
                PASS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                ACTION_EVENT_ID + " bigint, " +
                TICKET_ID + " bigint, " +
                DATE + " text not null, " +
                DESCRIPTION + " text not null, " +
                PASS_STATUS + " integer, " +
                BARCODE_TYPE + " integer, " +
                SEND + " integer" +
                ")";
        // @formatter:on
        return sql;
    }
}
