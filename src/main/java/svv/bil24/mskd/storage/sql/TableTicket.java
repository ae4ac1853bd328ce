/*
 * Keeps tickets in a SQLite "ticket" table keyed by ticketId and finds them by id or by event plus
 * barcode. addTicket stores the price as its BigDecimal string and a missing fullName as an empty
 * string. getTicket reverses both, so the price is rebuilt exactly and an empty name reads back as
 * null. updateStatus rewrites only the holderStatus column of one ticket. Lookups return the first
 * matching row or null, and every method catches exceptions and passes them to the inherited log.
 */
package svv.bil24.mskd.storage.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.math.BigDecimal;

import svv.bil24.mskd.storage.sql.db.Ticket;

public class TableTicket extends Table {

    private static final String TABLE_NAME = "ticket";
    private static final String TICKET_ID = "ticketId";
    private static final String ACTION_EVENT_ID = "actionEventId";
    private static final String BARCODE_NUMBER = "barcodeNumber";
    private static final String LOCATION = "location";
    private static final String PRICE = "price";
    private static final String FULL_NAME = "fullName";
    private static final String SHOW_DATE = "showDate";
    private static final String SELL_DATE = "sellDate";
    private static final String HOLDER_STATUS = "holderStatus";

    TableTicket(@NonNull SQLiteOpenHelper helper) {
        super(helper);
    }

    public void addTicket(long ticketId, long actionEventId, String barcodeNumber, String location,
                          BigDecimal price, String fullName, String showDate, String sellDate, int holderStatus) {
        try {
            ContentValues values = new ContentValues();
            values.put(TICKET_ID, ticketId);
            values.put(ACTION_EVENT_ID, actionEventId);
            values.put(BARCODE_NUMBER, barcodeNumber);
            values.put(LOCATION, location);
            // The string keeps the exact value and scale, e.g. 150.50 reads back as 150.50 rather
            // than as a float; a null price throws here and the ticket is not inserted.
            values.put(PRICE, price.toString());
            // fullName is a not null column, so absence is stored as ""; since getTicket maps ""
            // back to null, an empty name cannot be told apart from a missing one.
            values.put(FULL_NAME, fullName != null ? fullName : "");
            values.put(SHOW_DATE, showDate);
            values.put(SELL_DATE, sellDate);
            values.put(HOLDER_STATUS, holderStatus);

            SQLiteDatabase db = helper.getWritableDatabase();
            // ticketId is the primary key, so adding an id that already exists throws a constraint
            // error, the catch logs it, and the stored row stays as it was.
            db.insertOrThrow(TABLE_NAME, null, values);
        } catch (Exception ex) {
            log(ex);
        }
    }

    @Nullable
    public Ticket getTicketById(Long ticketId) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            // With a null ticketId the clause becomes "ticketId = null", which never matches in
            // SQL, so the method returns null.
            cursor = query(db, TABLE_NAME, TICKET_ID + " = " + ticketId);
            // At most one row can match, because ticketId is the primary key.
            if (cursor.moveToNext()) {
                return getTicket(cursor);
            }
        } catch (Exception ex) {
            log(ex);
        } finally {
            close(cursor);
        }

        return null;
    }

    @Nullable
    public Ticket getTicketByBarcode(long actionEventId, String barcodeNumber) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            // barcode is a text column, so it is compared as a quoted literal
            String barcode = barcodeNumber == null ? "null" : DatabaseUtils.sqlEscapeString(barcodeNumber);
            // A null barcode becomes the bare word null, and "= null" never matches, so the lookup
            // returns null; the filter includes actionEventId, so the same barcode under another
            // event is not returned, and if several rows match only the first is used.
            cursor = query(db, TABLE_NAME, ACTION_EVENT_ID + " = " + actionEventId + " and " + BARCODE_NUMBER + " = " + barcode);
            if (cursor.moveToNext()) {
                return getTicket(cursor);
            }
        } catch (Exception ex) {
            log(ex);
        } finally {
            close(cursor);
        }

        return null;
    }

    /**
     * The status goes in as text, and the integer affinity of the column stores it as a number.
     */
    public void updateStatus(Long ticketId, int holderStatus) {
        updateTicket(ticketId, HOLDER_STATUS, String.valueOf(holderStatus));
    }

    private void updateTicket(Long ticketId, String fieldName, String newValue) {
        try {
            ContentValues values = new ContentValues();
            values.put(fieldName, newValue);

            SQLiteDatabase db = helper.getReadableDatabase();
            // A ticketId with no matching row, or a null one, updates nothing and raises no error.
            db.update(TABLE_NAME, values, TICKET_ID + "=" + ticketId, null);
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

    private Ticket getTicket(Cursor cursor) {
        String fullName = getString(cursor, FULL_NAME);
        // Reverses the "" placeholder written by addTicket.
        if (fullName.isEmpty()) fullName = null;

        return new Ticket(getLong(cursor, ACTION_EVENT_ID), getLong(cursor, TICKET_ID),
                getString(cursor, BARCODE_NUMBER), getString(cursor, LOCATION),
                new BigDecimal(getString(cursor, PRICE)), fullName,
                getString(cursor, SHOW_DATE), getString(cursor, SELL_DATE),
                getInteger(cursor, HOLDER_STATUS));
    }


    String createTable() {
        // @formatter:off
        String sql = "CREATE TABLE " + TABLE_NAME +
                " (" +
                TICKET_ID + " bigint PRIMARY KEY, " +
                ACTION_EVENT_ID + " bigint, " +
                BARCODE_NUMBER + " text not null, " +
                LOCATION + " text not null, " +
                PRICE + " text not null, " +
                FULL_NAME + " text not null, " +
                SHOW_DATE + " text not null, " +
                SELL_DATE + " text not null, " +
                HOLDER_STATUS + " integer" +
                ")";
        // @formatter:on
        return sql;
    }
}
