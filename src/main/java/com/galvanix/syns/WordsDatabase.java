/*
 * Reads the bundled word database for the synonym games: it maps a position in the dict table to a
 * word id, turns ids into capitalized names, counts dict entries, and draws four synonyms or four
 * same-part-of-speech non-synonyms of a word by visiting cursor rows in the order a RandomSequence
 * gives. Each query opens a readable database handle and closes its cursor before returning.
 */
package com.galvanix.syns;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class WordsDatabase extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "words.sqlite3";
    private static final int DATABASE_VERSION = 1;

    WordsDatabase(Context c) {
        // setForcedUpgrade makes SQLiteAssetHelper replace the installed copy with the packaged
        // asset whenever DATABASE_VERSION rises, rather than running upgrade scripts.
        super(c, DATABASE_NAME, null, DATABASE_VERSION);
        setForcedUpgrade();
    }

    /**
     * Uppercases only the first character, so "кот" becomes "Кот"; st must be non-empty, or
     * substring(0, 1) throws.
     */
    String caps(String st) {
        return st.substring(0, 1).toUpperCase() + st.substring(1);
    }

    /**
     * SQLite's LIMIT offset, count form skips n rows and returns one, so n is a zero-based
     * position, valid from 0 to getNumWords() - 1.
     */
    Integer getWordIdInDict(Integer n) {
        Cursor cursor = getReadableDatabase()
                .rawQuery("SELECT word_id FROM dict LIMIT ?, 1",
                        new String[] {n.toString()});
        cursor.moveToFirst();
        Integer ret = cursor.getInt(0);
        cursor.close();
        return ret;
    }

    public String getWordName(Integer n) {
        Cursor cursor = getReadableDatabase()
                .rawQuery("SELECT name FROM words WHERE id = ?",
                        new String[] {n.toString()});
        cursor.moveToFirst();
        String ret = caps(cursor.getString(0));
        cursor.close();
        return ret;
    }

    public String[] get4RandomNotsyns(Integer n) {
        // The id is bound three times: the first excludes the word itself, the second its listed
        // synonyms, and the third keeps only words whose pos matches a pos of the word.
        Cursor c = getReadableDatabase()
                .rawQuery("SELECT id FROM words WHERE id NOT IN (SELECT ? " +
                                "UNION SELECT syn_id FROM syns WHERE word_id = ?)"+
                                " AND pos IN (SELECT pos FROM words WHERE id = ?)",
                        new String[] {n.toString(),n.toString(),n.toString()});
        Integer rows = c.getCount();
        RandomSequence sequence = new RandomSequence(rows);
        String[] strings = new String[4];
        for (int i = 0; i < 4; i++) {
            // Each picked row holds only an id, so the name comes from a second query per word.
            c.moveToPosition(sequence.getNext());
            strings[i] = caps(getWordName(c.getInt(0)));
        }
        c.close();
        return strings;
    }

    public String[] get4RandomSyns(Integer n) {
        Cursor c = getReadableDatabase()
                .rawQuery("SELECT words.name FROM words, syns WHERE " +
                                "syns.word_id = ? AND words.id = syns.syn_id",
                        new String[] {n.toString()});
        Integer rows = c.getCount();
        RandomSequence sequence = new RandomSequence(rows);
        String[] strings = new String[4];
        for (int i = 0; i < 4; i++) {
            c.moveToPosition(sequence.getNext());
            strings[i] = caps(c.getString(0));
        }
        c.close();
        return strings;
    }

    Integer getNumWords() {
        Cursor cursor = getReadableDatabase()
                .rawQuery("SELECT COUNT(*) as count FROM dict", new String[0]);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }



    /**
     * Logs every row as "column = value; " pairs under the tag DB; the cursor is left past its
     * last row, and an empty cursor logs nothing.
     */
    void logCursor(Cursor c) {
        if (c != null) {
            if (c.moveToFirst()) {
                String str;
                do {
                    str = "";
                    for (String cn : c.getColumnNames()) {
                        str = str.concat(cn + " = "
                                + c.getString(c.getColumnIndex(cn)) + "; ");
                    }
                    Log.d("DB",str);
                } while (c.moveToNext());
            }
        } else {
            Log.d("DB","Cursor is null");
        }
    }
}
