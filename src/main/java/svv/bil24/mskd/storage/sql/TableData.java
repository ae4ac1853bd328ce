/*
 * Keeps the app's current state in a table with a single row whose id is DATA_ID. That state
 * covers the selected event, city and venue, the MEC selection, the write-log flag, the user
 * session and the frontend id and token. addFirstData seeds the row with defaults when the table
 * is created. Each update method overwrites one group of columns in that row. Each reader maps the
 * row to a value object and falls back to that class's getInstance() when the row is missing or
 * reading fails, so callers never get null. DataBase calls createTable, addFirstData and dropTable
 * while creating or upgrading the schema.
 */
package svv.bil24.mskd.storage.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import svv.bil24.mskd.storage.sql.db.DataFrontend;
import svv.bil24.mskd.storage.sql.db.DataMec;
import svv.bil24.mskd.storage.sql.db.DataTicket;
import svv.bil24.mskd.storage.sql.db.Session;

public class TableData extends Table {

    private static final String TABLE_NAME = "bil24data";
    /**
     * Every query and update targets this id, so the table is meant to hold exactly one row.
     */
    private static final int DATA_ID = 1;

    private static final String ID = "id";

    private static final String CURRENT_ACTION_EVENT_ID = "currentActionEventId";
    private static final String CURRENT_ACTION_NAME = "currentActionName";
    private static final String CURRENT_ACTION_EVENT_DAY = "currentActionEventDay";
    private static final String CURRENT_ACTION_EVENT_TIME = "currentActionEventTime";

    private static final String CURRENT_CITY_ID_MEC = "currentCityIdMec";
    private static final String CURRENT_ACTION_EVENT_ID_MEC = "currentActionEventIdMec";
    private static final String CURRENT_CITY_NAME_MEC = "currentCityNameMec";
    private static final String CURRENT_ACTION_NAME_MEC = "currentActionNameMec";

    private static final String CURRENT_VENUE_NAME = "currentVenueName";
    private static final String CURRENT_CITY_NAME = "currentCityName";
    private static final String WRITE_LOG = "writeLog";

    private static final String USER_ID = "userId";
    private static final String SESSION_ID = "sessionId";

    private static final String FID = "fid";
    private static final String TOKEN = "token";

    TableData(@NonNull SQLiteOpenHelper helper) {
        super(helper);
    }

    /**
     * No catch here, so a failure propagates to the caller's try block in DataBase. The drop is
     * committed before the caller opens its own transaction.
     */
    void dropTable(SQLiteDatabase database) {
        database.beginTransaction();
        try {
            database.execSQL("DROP TABLE IF EXISTS bil24data");
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Seeds -1 for the id columns, empty strings for the text columns and 0 for writeLog. Every
     * column declared not null gets a value, otherwise the insert would fail the constraint.
     */
    void addFirstData(SQLiteDatabase database) {
        ContentValues cv = new ContentValues();
        cv.put(ID, DATA_ID);
        cv.put(CURRENT_ACTION_EVENT_ID, -1L);

        cv.put(CURRENT_ACTION_NAME, "");
        cv.put(CURRENT_ACTION_EVENT_DAY, "");
        cv.put(CURRENT_ACTION_EVENT_TIME, "");

        cv.put(CURRENT_CITY_NAME, "");
        cv.put(CURRENT_VENUE_NAME, "");

        cv.put(CURRENT_CITY_ID_MEC, -1L);
        cv.put(CURRENT_ACTION_EVENT_ID_MEC, -1L);
        cv.put(CURRENT_CITY_NAME_MEC, "");
        cv.put(CURRENT_ACTION_NAME_MEC, "");

        cv.put(WRITE_LOG, 0);

        cv.put(USER_ID, -1L);
        cv.put(SESSION_ID, "");

        cv.put(FID, -1L);
        cv.put(TOKEN, "");

        // Throws if a row with id 1 already exists. DataBase's callers catch that and roll back.
        database.insertOrThrow(TABLE_NAME, null, cv);
    }

    @NonNull
    public DataTicket getDataTicket() {
        DataTicket ticket = null;
        Cursor cursor = null;
        try {
            // The where clause becomes "id = 1". The loop reads at most the first row, then
            // breaks.
            cursor = query(helper.getReadableDatabase(), TABLE_NAME, ID + " = " + DATA_ID);
            while (cursor.moveToNext()) {
                ticket = getDataTicket(cursor);
                break;
            }
        } catch (Exception ex) {
            log(ex);
        } finally {
            close(cursor);
        }
        // Reached when the row is absent or the query threw, so the method's @NonNull contract
        // still holds.
        if (ticket == null) {
            ticket = DataTicket.getInstance();
        }
        return ticket;
    }

    @NonNull
    public DataMec getDataMec() {
        DataMec mec = null;
        Cursor cursor = null;
        try {
            // Same single-row read as getDataTicket, mapped to the MEC columns.
            cursor = query(helper.getReadableDatabase(), TABLE_NAME, ID + " = " + DATA_ID);
            while (cursor.moveToNext()) {
                mec = getDataMec(cursor);
                break;
            }
        } catch (Exception ex) {
            log(ex);
        } finally {
            close(cursor);
        }
        if (mec == null) {
            mec = DataMec.getInstance();
        }
        return mec;
    }

    @NonNull
    public Session getSession() {
        Session session = null;
        Cursor cursor = null;
        try {
            // Reads the userId and sessionId columns. A row still holding its seed values yields
            // userId -1 and an empty session id.
            cursor = query(helper.getReadableDatabase(), TABLE_NAME, ID + " = " + DATA_ID);
            while (cursor.moveToNext()) {
                session = getSession(cursor);
                break;
            }
        } catch (Exception ex) {
            log(ex);
        } finally {
            close(cursor);
        }
        if (session == null) {
            session = Session.getInstance();
        }
        return session;
    }

    @NonNull
    public DataFrontend getFrontend() {
        DataFrontend dataFrontend = null;
        Cursor cursor = null;
        try {
            // Reads fid and token, which are -1 and empty until updateFrontendData runs.
            cursor = query(helper.getReadableDatabase(), TABLE_NAME, ID + " = " + DATA_ID);
            while (cursor.moveToNext()) {
                dataFrontend = getFrontend(cursor);
                break;
            }
        } catch (Exception ex) {
            log(ex);
        } finally {
            close(cursor);
        }
        if (dataFrontend == null) {
            dataFrontend = DataFrontend.getInstance();
        }
        return dataFrontend;
    }

    //---------------------------------------------------------------------------------------------------------------------------------------------------

    public void setWriteLog(boolean writeLog) {
        try {
            ContentValues cv = new ContentValues();
            // Stored as 1 or 0. isWriteLog treats only the value 1 as true.
            cv.put(WRITE_LOG, writeLog ? 1 : 0);
            // Affects zero rows if the seed row is missing, because update never inserts a row.
            // Errors are only logged.
            helper.getReadableDatabase().update(TABLE_NAME, cv, ID + "=" + DATA_ID, null);
        } catch (Exception ex) {
            log(ex);
        }
    }

    public boolean isWriteLog() {
        // Stays false when the row is missing or the read fails, so logging is off by default.
        boolean writeLog = false;
        Cursor cursor = null;
        try {
            cursor = query(helper.getReadableDatabase(), TABLE_NAME, ID + " = " + DATA_ID);
            while (cursor.moveToNext()) {
                writeLog = getInteger(cursor, WRITE_LOG) == 1;
                break;
            }
        } catch (Exception ex) {
            log(ex);
        } finally {
            close(cursor);
        }
        return writeLog;
    }

    /**
     * sessionId must not be null: the column is text not null, and a null would make the update
     * fail. That failure is logged and the stored values stay unchanged.
     */
    public void updateSessionData(long userId, @NonNull String sessionId) {
        ContentValues cv = new ContentValues();
        try {
            cv.put(USER_ID, userId);
            cv.put(SESSION_ID, sessionId);
            helper.getReadableDatabase().update(TABLE_NAME, cv, ID + "=" + DATA_ID, null);
        } catch (Exception ex) {
            log(ex);
        }
    }

    /**
     * The token has the same not-null rule as sessionId. fid replaces the seeded -1.
     */
    public void updateFrontendData(long fid, @NonNull String token) {
        ContentValues cv = new ContentValues();
        try {
            cv.put(FID, fid);
            cv.put(TOKEN, token);
            helper.getReadableDatabase().update(TABLE_NAME, cv, ID + "=" + DATA_ID, null);
        } catch (Exception ex) {
            log(ex);
        }
    }

    /**
     * The parameter order differs from the column order. City and venue names come first, then the
     * event id, name, day and time.
     */
    public void updateTicketData(String currentCityName, String currentVenueName,
                      long currentActionEventId, String currentActionName, String currentActionEventDay, String currentActionEventTime) {
        ContentValues cv = new ContentValues();
        try {
            cv.put(CURRENT_ACTION_EVENT_ID, currentActionEventId);
            cv.put(CURRENT_ACTION_NAME, currentActionName);
            cv.put(CURRENT_ACTION_EVENT_DAY, currentActionEventDay);
            cv.put(CURRENT_ACTION_EVENT_TIME, currentActionEventTime);
            cv.put(CURRENT_CITY_NAME, currentCityName);
            cv.put(CURRENT_VENUE_NAME, currentVenueName);
            helper.getReadableDatabase().update(TABLE_NAME, cv, ID + "=" + DATA_ID, null);
        } catch (Exception ex) {
            log(ex);
        }
    }

    /**
     * Replaces all four MEC columns together. The non-MEC selection columns are left untouched.
     */
    public void updateMecData(long cityIdMec, long actionEventIdMec, String cityNameMec, String actionNameMec) {
        ContentValues cv = new ContentValues();
        try {
            cv.put(CURRENT_CITY_ID_MEC, cityIdMec);
            cv.put(CURRENT_ACTION_EVENT_ID_MEC, actionEventIdMec);
            cv.put(CURRENT_CITY_NAME_MEC, cityNameMec);
            cv.put(CURRENT_ACTION_NAME_MEC, actionNameMec);
            helper.getReadableDatabase().update(TABLE_NAME, cv, ID + "=" + DATA_ID, null);
        } catch (Exception ex) {
            log(ex);
        }
    }

    //---------------------------------------------------------------------------------------------------------------------------------------------------

    private DataMec getDataMec(Cursor cursor) {
        // The column names must match those in createTable. A missing column fails here and sends
        // the public reader to its getInstance() fallback.
        return new DataMec(
                getLong(cursor, CURRENT_CITY_ID_MEC),
                getLong(cursor, CURRENT_ACTION_EVENT_ID_MEC),
                getString(cursor, CURRENT_CITY_NAME_MEC),
                getString(cursor, CURRENT_ACTION_NAME_MEC)
        );
    }

    private DataTicket getDataTicket(Cursor cursor) {
        return new DataTicket(
                getLong(cursor, CURRENT_ACTION_EVENT_ID),
                getString(cursor, CURRENT_ACTION_NAME),
                getString(cursor, CURRENT_ACTION_EVENT_DAY),
                getString(cursor, CURRENT_ACTION_EVENT_TIME),
                getString(cursor, CURRENT_CITY_NAME),
                getString(cursor, CURRENT_VENUE_NAME)
        );
    }

    /**
     * userId is read as a long and sessionId as text. Both are declared not null, so a seeded row
     * never gives null.
     */
    private Session getSession(Cursor cursor) {
        return new Session(
                getLong(cursor, USER_ID),
                getString(cursor, SESSION_ID)
        );
    }
    
    private DataFrontend getFrontend(Cursor cursor) {
        return new DataFrontend(
                getLong(cursor, FID),
                getString(cursor, TOKEN)
        );
    }

    //---------------------------------------------------------------------------------------------------------------------------------------------------

    String createTable() {
        // The event and MEC id columns are bigint and may be null. A null reads back through
        // getLong as 0, not -1. The text columns and userId, sessionId, fid and token are not
        // null, which is why addFirstData supplies every one of them. Adding a not-null column
        // here also needs a default in addFirstData and a matching version step in
        // DataBase.onUpgrade.
        return "CREATE TABLE " + TABLE_NAME
                + " (" +
                ID + " integer PRIMARY KEY, " +

                CURRENT_ACTION_EVENT_ID + " bigint, " +
                CURRENT_ACTION_NAME + " text not null, " +
                CURRENT_ACTION_EVENT_DAY + " text not null, " +
                CURRENT_ACTION_EVENT_TIME + " text not null, " +

                CURRENT_CITY_ID_MEC + " bigint, " +
                CURRENT_ACTION_EVENT_ID_MEC + " bigint, " +
                CURRENT_CITY_NAME_MEC + " text not null, " +
                CURRENT_ACTION_NAME_MEC + " text not null, " +

                WRITE_LOG + " integer, " +

                CURRENT_CITY_NAME + " text not null, " +
                CURRENT_VENUE_NAME + " text not null, " +

                USER_ID + " bigint not null, " +
                SESSION_ID + " text not null, " +

                FID + " bigint not null, " +
                TOKEN + " text not null" +

                ")";

    }


}
