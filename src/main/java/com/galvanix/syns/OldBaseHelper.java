/*
 * Reads a stored score from a read-only SQLite file at a fixed app path, opening it on first use.
 * getScore queries the "config" table for the row named "score" and returns its value, or 0 if the
 * query fails.
 */
package com.galvanix.syns;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class OldBaseHelper extends SQLiteOpenHelper {

    private SQLiteDatabase database = null;

    public OldBaseHelper(Context context) {
        super(context, "config.s3db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Opens the file directly by path rather than through getReadableDatabase, so onCreate and
     * onUpgrade above never run for it. A file that cannot be opened throws here.
     */
    public void openDataBase() throws SQLException {
        database = SQLiteDatabase.openDatabase("/data/data/com.galvanix.syns/app_data/config.s3db", null, SQLiteDatabase.OPEN_READONLY);
    }

    public int getScore() {
        // Opening is lazy. An exception from openDataBase is not caught in this method and reaches
        // the caller.
        if(database==null){
            openDataBase();
        }

        Integer total = 0;

        if (database != null) {
            try (Cursor cursor = database.query("config", new String[] {"value"}, "name = ?", new String[] {"score"}, null,null,null)) {
                // With no matching row, getInt throws; the cursor is closed and the catch keeps
                // total at 0.
                cursor.moveToFirst();
                total = cursor.getInt(0);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            Log.d("SCORE", total.toString());
        }
        return total;
    }
}
