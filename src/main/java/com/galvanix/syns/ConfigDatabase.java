/*
 * Keeps the score and the sound and tutorial flags as named integer rows of a config table, in an
 * SQLite database copied from the app's assets. Each getter reads one row by name and each setter
 * updates it.
 */
package com.galvanix.syns;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

class ConfigDatabase extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "config.sqlite3";
    private static final int DATABASE_VERSION = 1;

    ConfigDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        setForcedUpgrade();
    }

    private Integer getValue(String paramName) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT value FROM config WHERE name = ?",
                new String[]{paramName});
        // A row with the given name must exist; the first column of that row is returned.
        cursor.moveToFirst();
        Integer res = cursor.getInt(0);
        cursor.close();
        return res;
    }

    private void setValue(String paramName, Integer val) {
        SQLiteDatabase db = this.getWritableDatabase();
        // An UPDATE changes nothing when the name has no row, so every name used must already be
        // in the shipped table.
        db.execSQL("UPDATE config SET value = ? WHERE name = ?",
                new String[]{String.valueOf(val), paramName});
    }

    Integer getScore() {
        return getValue("score");
    }

    void addScore(Integer score) {
        // Read, add, write back: a stored 120 plus 15 stores 135.
        setValue("score", getScore()+score);
    }

    boolean getIsSound() {
        return getValue("sound") != 0;
    }

    void setIsSound(boolean b) {
        setValue("sound", b ? 1 : 0);
    }

    boolean getIsTutorial() {
        return getValue("tutorial") != 0;
    }

    void setIsTutorial(boolean b) {

        setValue("tutorial", b ? 1 : 0);
    }

}
