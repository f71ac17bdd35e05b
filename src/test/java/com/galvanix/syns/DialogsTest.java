/*
 * Tests of the three dialogs: the tutorial on the first task of each kind, the help dialog that
 * reveals the answer, and the settings dialog opened from the menu. dialog() drains the looper,
 * then finds a DialogFragment by tag and returns its view, so null means the dialog is not
 * showing. G is a singleton, so a setting changed in one step carries into the games started later
 * in the same test.
 */
package com.galvanix.syns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /** The help text of each kind of task: syn, notsyn, collect. */
    static final int[] texts = {R.string.help_syn_task, R.string.help_notsyn_task, R.string.help_collect_task};

    static View dialog(FragmentActivity a, String tag) {
        // Fragment transactions are posted to the main looper; idling first makes a dialog that
        // was just shown or dismissed visible to findFragmentByTag.
        Play.idle(0);
        DialogFragment fragment = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getView();
    }

    static void answerRight(GameActivity game, int tasks) {
        for (int i = 0; i < tasks; i++)
            Play.answer(game, true);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tutorialOnFirstTaskOfEachKind() {
        MainActivity menu = Play.menu();
        GameActivity game = Play.game(menu, "together").get();
        String[] headers = {"Синоним", "Лишнее", "Собери"};
        int[] icons = {R.drawable.syns, R.drawable.notsyns, R.drawable.collect};
        // A "together" round runs four syn tasks, four notsyn tasks and one collect task, as
        // mixedGame asserts. Answering one task and then three more therefore moves to the first
        // task of the next kind.
        for (int kind = 0; kind < 3; kind++) {
            View tutorial = dialog(game, "tutorial");
            // Native graphics mode gives views real sizes, so the dialog's width can be compared
            // with half the window's.
            assertTrue(tutorial.getWidth() > game.getWindow().getDecorView().getWidth() / 2);
            assertEquals(headers[kind], Play.text(tutorial, R.id.textHeader));
            assertEquals(Html.fromHtml(game.getString(texts[kind])).toString(), Play.text(tutorial, R.id.textInfo));
            ImageView icon = tutorial.findViewById(R.id.imageIcon);
            assertEquals(icons[kind], Play.res(icon.getDrawable()));
            if (kind < 2) {
                tutorial.findViewById(R.id.buttonDone).performClick();
                answerRight(game, 1);
                // Once a kind's first task is answered, the tutorial must not come back for that
                // kind's second task.
                assertNull(dialog(game, "tutorial"));
                answerRight(game, 3);
            }
        }
        ((CheckBox) dialog(game, "tutorial").findViewById(R.id.checkTutorial)).setChecked(true);
        // Ticking the box on the last tutorial turns the global tutorial flag off, so a new game
        // shows no tutorial.
        assertFalse(G.getInstance().getIsTutorial());
        assertNull(dialog(Play.game(menu, "syns").get(), "tutorial"));
    }

    @Test
    public void hintRevealsTheAnswer() {
        MainActivity menu = Play.menu();
        // With the tutorial off, only the help dialog can be found under its tag.
        G.getInstance().setIsTutorial(false);
        GameActivity game = Play.game(menu, "together").get();
        String[] answers = {"synWord", "notSynWord", "answer"};
        for (int kind = 0; kind < 3; kind++) {
            // The right word is read from the task's private field before help is opened, using
            // the field name for each kind.
            String answer = Play.field(Play.task(game), answers[kind]);
            Play.task(game).findViewById(R.id.buttonHelp).performClick();
            View help = dialog(game, "help");
            // The expected header joins the raw help string and the ad string, unlike the
            // tutorial, which renders its text through Html.fromHtml.
            assertEquals(game.getString(texts[kind]) + game.getString(R.string.help_show_ads), Play.text(help, R.id.textHeader));
            Button show = help.findViewById(R.id.buttonShowAd);
            assertEquals("Показать", show.getText().toString());
            assertTrue(show.isEnabled());
            assertEquals(R.drawable.button_green, Play.res(show.getBackground()));
            // After the show button is clicked, the answer line must be visible and hold the label
            // followed by the word read earlier.
            show.performClick();
            assertEquals(View.VISIBLE, help.findViewById(R.id.textAnswer).getVisibility());
            assertEquals("Правильное слово: " + answer, Play.text(help, R.id.textAnswer));
            help.findViewById(R.id.buttonDone).performClick();
            // Four right answers move from the first task of one kind to the first task of the
            // next.
            if (kind < 2)
                answerRight(game, 4);
        }
        // Closed before its ad has loaded: the late answer must not reach the closed dialog.
        Play.task(game).findViewById(R.id.buttonHelp).performClick();
        // Running pending transactions makes the help fragment findable for dismiss. The final
        // idle runs whatever is still queued after the dismissal, and the test passes if that does
        // not throw.
        game.getSupportFragmentManager().executePendingTransactions();
        ((DialogFragment) game.getSupportFragmentManager().findFragmentByTag("help")).dismiss();
        game.getSupportFragmentManager().executePendingTransactions();
        Play.idle(0);
    }

    /** Opens the settings from the menu, sets both boxes off and closes with the given button. */
    static void settingsOff(MainActivity menu, int button) {
        menu.findViewById(R.id.buttonOptions).performClick();
        Play.idle(0);
        // The tag is the one MainActivity.onClick shows the dialog under.
        Dialog options = ((DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("options")).getDialog();
        CheckBox sound = options.findViewById(R.id.is_sound), tutorial = options.findViewById(R.id.is_tutorial);
        // Both boxes must open showing G's current values.
        assertEquals(G.getInstance().getIsSound(), sound.isChecked());
        assertEquals(G.getInstance().getIsTutorial(), tutorial.isChecked());
        sound.setChecked(false);
        tutorial.setChecked(false);
        ((AlertDialog) options).getButton(button).performClick();
        Play.idle(0);
    }

    @Test
    public void settingsKeptOnDoneOnly() {
        MainActivity menu = Play.menu();
        // The negative button must leave both settings on; the positive one keeps the unchecked
        // boxes, turning both off.
        settingsOff(menu, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(G.getInstance().getIsSound() && G.getInstance().getIsTutorial());
        settingsOff(menu, DialogInterface.BUTTON_POSITIVE);
        assertFalse(G.getInstance().getIsSound() || G.getInstance().getIsTutorial());

        GameActivity game = Play.game(menu, "syns").get();
        assertNull(dialog(game, "tutorial"));
        // With sound off, the game starts no music service and plays neither the right sound nor
        // the wrong sound.
        assertNull(shadowOf(game.getApplication()).getNextStartedService());
        Play.answer(game, true);
        Play.answer(game, false);
        assertFalse(ResultsTest.sounds().wasResourcePlayed(R.raw.r1) || ResultsTest.sounds().wasResourcePlayed(R.raw.w1));
    }
}
