/*
 * Base for the table wrappers. It holds the shared SQLiteOpenHelper and offers thin helpers that
 * query all columns of a table, read typed values from a cursor by column name, close cursors and
 * write debug logs. Subclasses build their where clauses as strings and pass them in.
 */
package svv.bil24.mskd.storage.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.util.Log;

public class Table {

    enum ORDERING {ASC, DESC}

    @NonNull
    SQLiteOpenHelper helper;

    public Table(@NonNull SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    Cursor query(SQLiteDatabase database, String tableName) {
        return database.query(tableName, null, null, null, null, null, null);
    }

    Cursor query(SQLiteDatabase database, String tableName, String where) {
        return database.query(tableName, null, where, null, null, null, null);
    }

    Cursor query(SQLiteDatabase database, String tableName, String where, String orderColumn, ORDERING ordering) {
        // Builds the ORDER BY clause as column plus enum name, for example "id DESC".
        return database.query(tableName, null, where, null, null, null, orderColumn + " " + ordering.name());
    }

    /**
     * The column name must exist in the result, because an unknown name gives index -1 and the
     * read fails. The value is autoboxed from the primitive.
     */
    Long getLong(Cursor cursor, String columnName) {
        return cursor.getLong(cursor.getColumnIndex(columnName));
    }

    Integer getInteger(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndex(columnName));
    }

    String getString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    void close(Cursor cursor) {
        // Accepts null so that finally blocks can call it when the query threw before a cursor was
        // assigned.
        if (cursor != null) {
            cursor.close();
        }
    }

    public static void log(String msg) {
        Log.d("bil24|mskd|db|", msg);
    }

    public static void log(Exception ex) {
        // getMessage() can be null, which Log.d rejects.
        Log.d("bil24|mskd|db|Ex|", String.valueOf(ex.getMessage()));
        ex.printStackTrace();
    }

}
