package com.galvanix.syns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.galvanix.syns.views.SynTaskView;
import com.galvanix.syns.views.TaskView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void menuOpensSynonymGame() {
        GameActivity game = Play.game(Play.menu(), "syns").get();
        TaskView task = Play.task(game);
        assertTrue(task instanceof SynTaskView);
        for (Button b : Play.<Button[]>field(task, "btnSynWord"))
            assertTrue(b.getText().length() >= 2);
        assertEquals(5, Play.<Button[]>field(task, "btnSynWord").length);
    }
}
