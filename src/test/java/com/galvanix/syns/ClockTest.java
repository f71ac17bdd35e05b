/*
 * Robolectric tests of the game's countdown clock. They are driven from the launcher through the
 * Play helpers, with real-time sleeps so the timer thread can tick while the main looper is
 * drained. runOut shortens the clock and expects the results screen to start, and assertStill
 * reads the clock twice 1.5 s apart. The tests cover the full count-down, back, pause and resume,
 * and another round started with "more".
 */
package com.galvanix.syns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ClockTest {

    /** Leaves the game two seconds on the clock and lets them run out. */
    static Intent runOut(GameActivity game) throws InterruptedException {
        ((CaptionView) game.findViewById(R.id.captionView)).setOptions(game, 9, 2);
        // Four real seconds cover the two left on the clock with margin. Play.sleep drains the
        // main looper every 20 ms, so the tick and the activity start it triggers both get
        // processed.
        Play.sleep(4000);
        assertEquals("00:00", Play.text(game, R.id.textLabelTime));
        Intent results = shadowOf(game).getNextStartedActivity();
        // Callers use the returned intent to build the results screen, or as the request intent
        // when they hand a result back to the game.
        assertEquals(ResultsActivity.class.getName(), results.getComponent().getClassName());
        return results;
    }

    /** The clock stands still for a while. */
    static void assertStill(Activity game) throws InterruptedException {
        // The short first wait lets a tick that is already queued land before the first reading,
        // so a late update is not taken for the clock moving.
        Play.sleep(100);
        int before = Play.seconds(game);
        Play.sleep(1500);
        assertEquals(before, Play.seconds(game));
    }

    @Test
    public void countdownEndsInResults() throws Exception {
        long start = System.currentTimeMillis();
        GameActivity game = Play.game(Play.menu(), "syns").get();
        // The tolerance is the whole seconds spent setting up the activities, so a slow setup
        // still passes.
        Play.assertClock(180, game, start);
        Play.assertTicking(game);
        Play.answer(game, true);
        // Only the first task was answered before time ran out, and the results list holds one row
        // per task.
        ViewGroup rows = Robolectric.buildActivity(ResultsActivity.class, runOut(game)).setup().get()
                .findViewById(R.id.layoutAnswers);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.buttonShowResult).getVisibility());
        // Rows 1 to 8 were never reached, so each shows the timeout text, and its details button
        // is invisible and starts nothing even when clicked.
        for (int i = 1; i < 9; i++) {
            View row = rows.getChildAt(i);
            assertEquals("Время вышло", Play.text(row, R.id.textTask));
            View details = row.findViewById(R.id.buttonShowResult);
            assertEquals(View.INVISIBLE, details.getVisibility());
            details.performClick();
            assertNull(shadowOf((Activity) row.getContext()).getNextStartedActivity());
        }
    }

    @Test
    public void backStopsTheClock() throws Exception {
        GameActivity game = Play.game(Play.menu(), "syns").get();
        game.onBackPressed();
        assertTrue(game.isFinishing());
        assertStill(game);
    }

    @Test
    public void clockGoesOnAfterComingBack() throws Exception {
        ActivityController<GameActivity> controller = Play.game(Play.menu(), "syns");
        GameActivity game = controller.get();
        // While the game is stopped the clock must hold. The two round trips that follow check
        // that repeated pause and resume still leave exactly one second per tick.
        controller.pause().stop();
        assertStill(game);
        controller.restart().resume();
        controller.pause().stop().restart().resume();
        Play.assertTicking(game);
        Intent results = runOut(game);

        // The game is stopped and restarted as it would be behind the results screen, and the
        // "more" result is delivered before resume, the order in which the platform delivers
        // activity results.
        controller.pause().stop().restart();
        long start = System.currentTimeMillis();
        shadowOf(game).receiveResult(results, Activity.RESULT_OK, new Intent().putExtra("action", "more"));
        controller.resume();
        // After "more" the clock must be back at the full 180 s, counted from just before the
        // result was delivered.
        Play.assertClock(180, game, start);
        Play.assertTicking(game);
    }
}
