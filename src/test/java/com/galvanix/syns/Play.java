package com.galvanix.syns;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galvanix.syns.views.SynTaskView;
import com.galvanix.syns.views.TaskView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Plays the game as a user would, from the launcher. */
class Play {

    static MainActivity menu() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** Taps the menu's button for a game type and starts the activity it asked for. */
    static ActivityController<GameActivity> game(MainActivity menu, String type) {
        menu.getWindow().getDecorView().findViewWithTag(type).performClick();
        return Robolectric.buildActivity(GameActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
    }

    /** Opens the activity that a has started, if any. */
    static <T extends Activity> ActivityController<T> next(Activity a, Class<T> type) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent == null ? null : Robolectric.buildActivity(type, intent).setup();
    }

    /** Hands the result of a finished activity back to the activity that started it. */
    static void back(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the timer thread tick in real time while the main looper runs. */
    static void sleep(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; idle(0))
            Thread.sleep(20);
    }

    /** The caption's clock, mm:ss, in seconds. */
    static int seconds(Activity game) {
        String[] mmss = text(game, R.id.textLabelTime).split(":");
        return Integer.parseInt(mmss[0]) * 60 + Integer.parseInt(mmss[1]);
    }

    /** Asserts the clock shows full seconds, less the whole seconds that have passed since then. */
    static void assertClock(int full, Activity game, long since) {
        org.junit.Assert.assertEquals(full, seconds(game), (System.currentTimeMillis() - since) / 1000);
    }

    /** Waits for the clock's next tick, then asserts it goes down one second a tick. */
    static void assertTicking(Activity game) throws InterruptedException {
        int before = seconds(game);
        for (int i = 0; i < 300 && seconds(game) == before; i++)
            sleep(10);
        before = seconds(game);
        sleep(2500);
        org.junit.Assert.assertEquals(before - 2, seconds(game));
    }

    static TaskView task(Activity game) {
        return task(game, R.id.activity_game);
    }

    /** The task view on top of an activity's layout. */
    static TaskView task(Activity a, int layoutId) {
        ViewGroup layout = a.findViewById(layoutId);
        return (TaskView) layout.getChildAt(layout.getChildCount() - 1);
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The resource a drawable was made from. */
    static int res(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The right (or a wrong) word button of a syn or notsyn task. */
    static Button pick(TaskView task, boolean right) {
        boolean syn = task instanceof SynTaskView;
        String answer = field(task, syn ? "synWord" : "notSynWord");
        for (Button b : Play.<Button[]>field(task, syn ? "btnSynWord" : "btnNotSynWord"))
            if (b.getText().toString().equals(answer) == right)
                return b;
        throw new AssertionError("no such button");
    }

    /** Answers a syn or notsyn task and waits for the next task. */
    static Button answer(Activity game, boolean right) {
        Button b = pick(task(game), right);
        b.performClick();
        idle(1100);
        return b;
    }
}
