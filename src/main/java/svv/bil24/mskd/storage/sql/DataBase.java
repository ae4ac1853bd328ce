/*
 * Provides one shared SQLite helper per process. Its file name depends on the zone stored in
 * MemoryCommon. init() picks the name and drops the cached instance, so the next getInstance()
 * builds a helper for that zone. The helper owns five table wrappers that all query through it.
 * The schema is created and the single data row is seeded inside one transaction.
 */
package svv.bil24.mskd.storage.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import svv.bil24.mskd.storage.MemoryCommon;

public class DataBase extends SQLiteOpenHelper {

    /**
     * At version 4, onUpgrade acts only when coming from 2 or 3. In both cases it rebuilds just
     * the data table, and any other old version leaves the schema as it is.
     */
    private static final int VERSION = 4;

    private static String NAME = "";

    public TableTicket ticket;
    public TablePass pass;
    public TableData data;
    public TableError error;
    public TableLog log;

    static {
        // Sets NAME before anything can construct an instance, because the constructor passes NAME
        // to SQLiteOpenHelper.
        DataBase.init();
    }

    private static DataBase instance = null;

    private DataBase(Context context) {
        super(context, NAME, null, VERSION);
        ticket = new TableTicket(this);
        pass = new TablePass(this);
        data = new TableData(this);
        error = new TableError(this);
        log = new TableLog(this);
    }

    public static synchronized void init(){
        // Call this after changing the zone. Otherwise getInstance keeps returning the helper for
        // the earlier file.
        instance = null;
        NAME = MemoryCommon.isRealZone() ? "bil24MSKDReal.db" : "bil24MSKDTest.db";
    }

    public static synchronized DataBase getInstance(Context context) {
        if (instance == null) {
            // The application context is used so that the cached singleton does not hold a
            // shorter-lived context.
            instance = new DataBase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A failure is logged and swallowed. Because setTransactionSuccessful is then skipped,
        // endTransaction rolls back every table and the seed row together.
        try {
            db.beginTransaction();
            db.execSQL(pass.createTable());
            db.execSQL(ticket.createTable());
            db.execSQL(data.createTable());
            db.execSQL(error.createTable());
            db.execSQL(log.createTable());
            data.addFirstData(db);
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Table.log(ex);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // dropTable commits in its own transaction before this one starts, so if re-creation fails
        // the old data table is already gone.
        if (oldVersion == 2) {
            try {
                data.dropTable(db);
                db.beginTransaction();
                db.execSQL(data.createTable());
                data.addFirstData(db);
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                Table.log(ex);
            } finally {
                db.endTransaction();
            }
        } else if (oldVersion == 3) {
            try {
                data.dropTable(db);
                db.beginTransaction();
                db.execSQL(data.createTable());
                data.addFirstData(db);
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                Table.log(ex);
            } finally {
                db.endTransaction();
            }
        }
    }

}
