/*
 * Plays whole rounds of each game type through the UI. playsNine covers syn and odd-word rounds:
 * button colours after a pick, bookmark colours, and that the results screen starts only after the
 * ninth answer. collectGame taps letter buttons found by reflection and checks placing, removing
 * and shifting letters, a full row that is emptied again, and skips. mixedGame checks the order of
 * kinds in a "together" round and its score.
 */
package com.galvanix.syns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.Button;

import com.galvanix.syns.views.CollectTaskView;
import com.galvanix.syns.views.NotSynTaskView;
import com.galvanix.syns.views.SynTaskView;
import com.galvanix.syns.views.TaskView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    static int bookmark(GameActivity game, int i) {
        ViewGroup marks = game.findViewById(R.id.layoutBookmarks);
        // The bookmark's colour is read as the drawable resource its background was created from.
        return Play.res(marks.getChildAt(i).getBackground());
    }

    private void playsNine(String type) {
        GameActivity game = Play.game(Play.menu(), type).get();
        TaskView first = Play.task(game);
        // The right button is found before the wrong one is tapped, so that afterwards the wrong
        // pick can be checked for red and the right word for green.
        Button right = Play.pick(first, true);
        Button wrong = Play.answer(game, false);
        assertEquals(R.drawable.button_red, Play.res(wrong.getBackground()));
        assertEquals(R.drawable.button_green, Play.res(right.getBackground()));
        // Play.answer waits 1.1 s, after which a new task view must be on top.
        assertNotSame(first, Play.task(game));
        assertEquals(R.drawable.bookmark_red, bookmark(game, 0));
        assertEquals(R.drawable.bookmark_grey, bookmark(game, 1));
        right = Play.answer(game, true);
        assertEquals(R.drawable.button_green, Play.res(right.getBackground()));
        assertEquals(R.drawable.bookmark_green, bookmark(game, 1));
        for (int i = 2; i < 8; i++)
            Play.answer(game, true);
        // Eight answers start nothing; the ninth must start the results screen.
        assertNull(shadowOf(game).getNextStartedActivity());
        Play.answer(game, true);
        assertEquals(ResultsActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void synonymGame() {
        playsNine("syns");
    }

    @Test
    public void oddWordGame() {
        playsNine("notsyns");
    }

    /** Taps the first free letter button that shows c. */
    static void tap(TaskView task, char c) {
        // Letters can repeat in a word, so the first enabled button with that letter is used, as a
        // letter already placed is disabled.
        for (Button b : Play.<Button[]>field(task, "buttonsLetters"))
            if (b.isEnabled() && b.getText().charAt(0) == c) {
                b.performClick();
                // 50 ms lets the click's handler run before the next tap.
                Play.idle(50);
                return;
            }
        throw new AssertionError("no letter " + c);
    }

    @Test
    public void collectGame() {
        GameActivity game = Play.game(Play.menu(), "collect").get();
        TaskView task = Play.task(game);
        for (int id : new int[] {R.id.textViewSyn1, R.id.textViewSyn2, R.id.textViewSyn3, R.id.textViewSyn4})
            assertTrue(Play.text(game, id).length() >= 2);
        String word = Play.<String>field(task, "answer").toLowerCase();
        // This is the baseline child count: each placed letter adds an animated button to the task
        // view, so three taps add three.
        int views = task.getChildCount();
        for (int i = 0; i < 3; i++)
            tap(task, word.charAt(i));
        Play.idle(600);
        assertEquals(views + 3, task.getChildCount());
        AnimButton[] placed = Play.field(task, "buttonsCurAnswer");
        AnimButton second = placed[1], third = placed[2];
        // Clicking the middle placed letter removes it, enables its source button again and moves
        // the third letter into slot 1.
        second.performClick();
        Play.idle(600);
        assertEquals(views + 2, task.getChildCount());
        assertEquals("" + word.charAt(0) + word.charAt(2), Play.field(task, "currentAnswer"));
        assertTrue(placed[1] == third && placed[2] == null && second.source.isEnabled());
        Button[] slots = Play.field(task, "buttonsAnswer");
        // The moved letter must sit one slot spacing to the right of the first letter, within one
        // pixel.
        assertEquals(slots[1].getLeft() - slots[0].getLeft(), third.getX() - placed[0].getX(), 1);

        // The row is then filled in an order the test expects to be rejected. After the wait the
        // row must be empty, and every letter button enabled and fully opaque.
        tap(task, word.charAt(1));
        String reversed = new StringBuilder(word.substring(3)).reverse().toString();
        for (char c : reversed.toCharArray())
            tap(task, c);
        Play.idle(1200);
        assertEquals(views, task.getChildCount());
        assertEquals("", Play.field(task, "currentAnswer"));
        for (Button b : Play.<Button[]>field(task, "buttonsLetters"))
            assertTrue(b.isEnabled() && b.getAlpha() == 1);

        // Spelled correctly, all placed letters turn green, and after a further wait a new task
        // appears and the first bookmark is green.
        for (char c : word.toCharArray())
            tap(task, c);
        Play.idle(650);
        for (AnimButton b : Play.<AnimButton[]>field(task, "buttonsCurAnswer"))
            assertEquals(R.drawable.button_green, Play.res(b.getBackground()));
        Play.idle(1100);
        assertEquals(R.drawable.bookmark_green, bookmark(game, 0));
        assertNotSame(task, Play.task(game));

        // buttonMiss skips the task and marks its bookmark red; the third task of this round ends
        // it.
        game.findViewById(R.id.buttonMiss).performClick();
        Play.idle(1100);
        assertEquals(R.drawable.bookmark_red, bookmark(game, 1));
        game.findViewById(R.id.buttonMiss).performClick();
        Play.idle(1100);
        ResultsActivity results = Play.next(game, ResultsActivity.class).get();
        // One right answer of three tasks; a right collect task is worth 300 here.
        assertEquals("1 / 3", Play.text(results, R.id.textTasks));
        assertEquals("300", Play.text(results, R.id.textScore));
        ViewGroup rows = results.findViewById(R.id.layoutAnswers);
        assertEquals("Пропуск", Play.text(rows.getChildAt(1), R.id.textAnswer));
    }

    @Test
    public void mixedGame() {
        long start = System.currentTimeMillis();
        GameActivity game = Play.game(Play.menu(), "together").get();
        // A "together" round starts at 200 s, against 180 s for a syn round.
        Play.assertClock(200, game, start);
        assertEquals(9, ((ViewGroup) game.findViewById(R.id.layoutBookmarks)).getChildCount());
        for (int i = 0; i < 8; i++) {
            assertEquals(i < 4 ? SynTaskView.class : NotSynTaskView.class, Play.task(game).getClass());
            Play.answer(game, true);
        }
        assertEquals(CollectTaskView.class, Play.task(game).getClass());
        for (char c : Play.<String>field(Play.task(game), "answer").toLowerCase().toCharArray())
            tap(Play.task(game), c);
        Play.idle(1700);
        ResultsActivity results = Play.next(game, ResultsActivity.class).get();
        assertEquals("9 / 9", Play.text(results, R.id.textTasks));
        // 4 × 100 for syn, 4 × 200 for odd-word and 300 for collect gives 1500. This matches 800
        // for eight syn answers and 1800 for nine odd-word answers in ResultsTest.
        assertEquals("1500", Play.text(results, R.id.textScore));
    }
}
