/*
 * Tests of the results screen and what it feeds back: score, praise text, per-task rows, sounds
 * and the running total in G's config. The results and details activities are built from the
 * intents the game starts, and Play.back hands their result to the game, which then either plays
 * again or finishes. sounds() reads G's private SoundPool so that played resources can be checked.
 */
package com.galvanix.syns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvanix.syns.views.TaskView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    static ShadowSoundPool sounds() {
        // The shadow of the singleton's private soundPool records every resource played through
        // it.
        return shadowOf((android.media.SoundPool) Play.field(G.getInstance(), "soundPool"));
    }

    /** The four synonyms a collect task shows. */
    static List<String> syns(Activity a) {
        return Arrays.asList(Play.text(a, R.id.textViewSyn1), Play.text(a, R.id.textViewSyn2),
                Play.text(a, R.id.textViewSyn3), Play.text(a, R.id.textViewSyn4));
    }

    static TextView cell(ViewGroup rows, int row, int id) {
        return rows.getChildAt(row).findViewById(id);
    }

    @Test
    public void resultsScoreAndSounds() {
        GameActivity game = Play.game(Play.menu(), "syns").get();
        Play.answer(game, false);
        // The first answer is wrong; the eight right answers after it must have played each of r1
        // to r8, and w2 is never played.
        assertTrue(sounds().wasResourcePlayed(R.raw.w1));
        for (int i = 1; i < 9; i++)
            Play.answer(game, true);
        for (int r : new int[] {R.raw.r1, R.raw.r2, R.raw.r3, R.raw.r4, R.raw.r5, R.raw.r6, R.raw.r7, R.raw.r8})
            assertTrue(sounds().wasResourcePlayed(r));
        assertFalse(sounds().wasResourcePlayed(R.raw.w2));
        ResultsActivity results = Play.next(game, ResultsActivity.class).get();
        assertTrue(sounds().wasResourcePlayed(R.raw.rfinal));
        // Eight right syn answers at 100 each give 800, which is also the stored total, since a
        // fresh test starts from 0.
        assertEquals("8 / 9", Play.text(results, R.id.textTasks));
        List<String> praise = Arrays.asList("Превосходно!", "Здорово!", "Так держать!", "Довольно неплохо!");
        assertTrue(praise.contains(Play.text(results, R.id.textResult)));
        assertEquals("800", Play.text(results, R.id.textScore));
        assertEquals(800, (int) G.getInstance().getConfig().getScore());
        ViewGroup rows = results.findViewById(R.id.layoutAnswers);
        assertEquals(9, rows.getChildCount());
        // Row 0 is the wrong answer, coloured dark red, and row 1 is a right one, coloured dark
        // green.
        assertEquals(R.drawable.syns, Play.res(((ImageView) rows.getChildAt(0).findViewById(R.id.imageTypeTask)).getDrawable()));
        assertEquals(Color.parseColor("#ff9f0000"), cell(rows, 0, R.id.textAnswer).getCurrentTextColor());
        assertEquals(Color.parseColor("#ff009f00"), cell(rows, 1, R.id.textAnswer).getCurrentTextColor());

        // "More" finishes the results screen. The game stays open with 800 in its caption and its
        // bookmarks reset to grey.
        results.findViewById(R.id.buttonMore).performClick();
        assertTrue(results.isFinishing());
        Play.back(results, game);
        assertFalse(game.isFinishing());
        assertEquals("800", Play.text(game, R.id.textLabelScore));
        assertEquals(R.drawable.bookmark_grey, GameTest.bookmark(game, 0));
        // An all-wrong round plays the final wrong sound, shows a text outside the praise list and
        // scores 0.
        for (int i = 0; i < 9; i++)
            Play.answer(game, false);
        results = Play.next(game, ResultsActivity.class).get();
        assertTrue(sounds().wasResourcePlayed(R.raw.wfinal));
        assertEquals("0 / 9", Play.text(results, R.id.textTasks));
        assertFalse(praise.contains(Play.text(results, R.id.textResult)));
        assertEquals("0", Play.text(results, R.id.textScore));
        // Back on the results screen, once passed to the game, finishes the game too.
        results.onBackPressed();
        Play.back(results, game);
        assertTrue(game.isFinishing());
    }

    @Test
    public void totalScoreGrowsFromGameToGame() {
        MainActivity menu = Play.menu();
        GameActivity game = Play.game(menu, "notsyns").get();
        assertEquals("0", Play.text(game, R.id.textLabelScore));
        for (int i = 0; i < 9; i++)
            Play.answer(game, true);
        // Turning the device recreates the results screen; the round counts once.
        ResultsActivity results = Play.next(game, ResultsActivity.class).recreate().get();
        // Nine right odd-word answers at 200 each give 1800; recreating the results screen must
        // not add them a second time.
        assertEquals(1800, (int) G.getInstance().getConfig().getScore());
        results.findViewById(R.id.buttonMainMenu).performClick();
        Play.back(results, game);
        assertTrue(game.isFinishing());
        // A new game's caption starts from the stored total.
        assertEquals("1800", Play.text(Play.game(menu, "syns").get(), R.id.textLabelScore));
    }

    @Test
    public void detailsShowTheTask() {
        MainActivity menu = Play.menu();
        GameActivity game = Play.game(menu, "syns").get();
        TaskView task = Play.task(game);
        List<String> words = new ArrayList<>();
        // The button order is recorded so that the details screen can be checked against it.
        for (Button b : Play.<Button[]>field(task, "btnSynWord"))
            words.add(b.getText().toString());
        String right = Play.pick(task, true).getText().toString();
        String wrong = Play.answer(game, false).getText().toString();
        for (int i = 1; i < 9; i++)
            Play.answer(game, true);
        ViewGroup rows = Play.next(game, ResultsActivity.class).get().findViewById(R.id.layoutAnswers);
        rows.getChildAt(0).findViewById(R.id.buttonShowResult).performClick();
        ShowResultActivity details = Play.next((Activity) rows.getContext(), ShowResultActivity.class).get();
        TaskView shown = Play.task(details, R.id.activity_show_result);
        Button[] buttons = Play.field(shown, "btnSynWord");
        // Details must show the five words in the same order, with the right word green and the
        // chosen wrong word red; the other buttons are not checked.
        for (int i = 0; i < 5; i++) {
            assertEquals(words.get(i), buttons[i].getText().toString());
            int color = Play.res(buttons[i].getBackground());
            if (words.get(i).equals(right) || words.get(i).equals(wrong))
                assertEquals(words.get(i).equals(right) ? R.drawable.button_green : R.drawable.button_red, color);
        }
        // Clicking the details layout closes the screen.
        details.findViewById(R.id.activity_show_result).performClick();
        assertTrue(details.isFinishing());

        game = Play.game(menu, "collect").get();
        String word = Play.field(Play.task(game), "answer");
        List<String> syns = syns(game);
        for (int i = 0; i < 3; i++) {
            // Three skips end the collect round, as in GameTest.
            game.findViewById(R.id.buttonMiss).performClick();
            Play.idle(1100);
        }
        rows = Play.next(game, ResultsActivity.class).get().findViewById(R.id.layoutAnswers);
        assertEquals("Пропуск", Play.text(rows.getChildAt(0), R.id.textAnswer));
        rows.getChildAt(0).findViewById(R.id.buttonShowResult).performClick();
        details = Play.next((Activity) rows.getContext(), ShowResultActivity.class).get();
        assertEquals(syns, syns(details));
        ViewGroup letters = details.findViewById(R.id.linearLayoutAnswer);
        StringBuilder shownWord = new StringBuilder();
        for (int i = 0; i < letters.getChildCount(); i++)
            shownWord.append(((Button) letters.getChildAt(i)).getText());
        // Even for a skipped task, the details show the answer's letters upper-cased, one button
        // each.
        assertEquals(word.toUpperCase(), shownWord.toString());
    }
}
