/*
 * Runs the launcher menu under Robolectric and follows it into the synonym game. One test starts
 * with no old config database and expects a score of 0 and five word buttons; the other plants an
 * old SQLite config holding 1500 and expects that score in the game.
 */
package com.galvanix.syns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;

import com.galvanix.syns.views.SynTaskView;
import com.galvanix.syns.views.TaskView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void menuOpensSynonymGame() {
        // This test needs the file absent, which the other test's cleanup provides by deleting it.
        assertFalse(new File("/data/data/com.galvanix.syns/app_data/config.s3db").exists());
        GameActivity game = Play.game(Play.menu(), "syns").get();
        assertEquals("0", Play.text(game, R.id.textLabelScore));
        TaskView task = Play.task(game);
        assertTrue(task instanceof SynTaskView);
        Button[] words = Play.field(task, "btnSynWord");
        assertEquals(5, words.length);
        for (Button b : words)
            assertTrue(b.getText().length() >= 2);
    }

    @Test
    public void oldScoreCarriedOnce() {
        File old = new File("/data/data/com.galvanix.syns/app_data/config.s3db");
        // top climbs to the highest missing directory, so cleanup removes only what mkdirs creates
        // here.
        File dir = old.getParentFile(), top = dir;
        while (!top.getParentFile().exists())
            top = top.getParentFile();
        boolean made = dir.mkdirs();
        try {
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(old, null);
            db.execSQL("CREATE TABLE config(name TEXT, value INTEGER)");
            db.execSQL("INSERT INTO config VALUES ('score', 1500)");
            db.close();
            MainActivity menu = Play.menu();
            assertEquals("1500", Play.text(Play.game(menu, "syns").get(), R.id.textLabelScore));
            // Opening the menu a second time must still leave the score at 1500.
            Play.menu();
            assertEquals(1500, (int) G.getInstance().getConfig().getScore());
        } finally {
            SQLiteDatabase.deleteDatabase(old);
            // If /data/data exists, top is com.galvanix.syns, so this deletes app_data, then
            // com.galvanix.syns.
            for (File f = dir; made && !f.equals(top.getParentFile()); f = f.getParentFile())
                f.delete();
        }
    }
}
