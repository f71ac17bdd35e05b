/*
 * Runs one game round. startGame fills a queue of task types by game mode, sets up the caption
 * bar, creates a fresh Results and starts a one-second timer. Task views are shown one at a time;
 * each answer comes back through goNext, which plays a sound, slides the view out, colors a
 * bookmark and then shows the next task or goes to results. The timer also goes to results when
 * time runs out. ResultsActivity answers with "more" to replay in this activity or "mainmenu" to
 * close it. Stopping the activity cancels the timer and restarting it mid-game starts a new one.
 */
package com.galvanix.syns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvanix.syns.views.CollectTaskView;
import com.galvanix.syns.views.NotSynTaskView;
import com.galvanix.syns.views.SynTaskView;
import com.galvanix.syns.views.TaskView;
import com.yodo1.mas.Yodo1Mas;
import com.yodo1.mas.error.Yodo1MasError;
import com.yodo1.mas.helper.model.Yodo1MasAdBuildConfig;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public class GameActivity extends AppCompatActivity
                          implements TaskView.TaskCallBack {

    /**
     * Replaced by each startTimer call; it exists only after startGame.
     */
    private Timer mTimer;
    private ConstraintLayout mainLayout;
    private CaptionView captionView;

    private Intent musicService;

    private TaskView currentTaskView = null;
    private String gameType;
    /**
     * Queue of task types still to show; the head is polled for each new task view.
     */
    private LinkedList<String> taskTypes;
    /**
     * Counts task views shown, starting at 1 for the first, and drives the tutorial choice.
     */
    private int indexTask;
    // True from the start of a game until its results are reached.
    private boolean isGameOn;

    /**
     * Runs on the timer thread, so each tick is posted to the UI thread before touching views. A
     * tick at 0 seconds left goes to results; any other tick takes one second off.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (captionView.isTimeUp()) {
                        gotoResults();
                    }
                    else
                        captionView.subtractSecond();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game);

        mainLayout = findViewById(R.id.activity_game);
        captionView = findViewById(R.id.captionView);

        taskTypes = new LinkedList<>();

        Intent intent = getIntent();
        // Must be one of the four modes handled in startGame.
        gameType = intent.getStringExtra("TaskType");
        musicService = new Intent(this, MusicService.class);

        Yodo1MasAdBuildConfig config = new Yodo1MasAdBuildConfig.Builder()
                .enableUserPrivacyDialog(true)
                .build();

        Yodo1Mas.getInstance().setAdBuildConfig(config);
        // Sets up the ad SDK with its privacy dialog on; both init callbacks do nothing.
        Yodo1Mas.getInstance().initMas(this, "YOUR_YODO1_APP_KEY", new Yodo1Mas.InitListener() {
            @Override
            public void onMasInitSuccessful() {
            }

            @Override
            public void onMasInitFailed(Yodo1MasError error) {
            }
        });

        startGame();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music stops on every pause and starts again on resume only while sound is on.
        stopService(musicService);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (G.getInstance().getIsSound())
            startService(musicService);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The timer is only restarted while a game is running; after results isGameOn is false.
        if (isGameOn)
            startTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The timer only exists after startGame. Stopping the activity cancels it, and onRestart
        // starts a new one mid-game, going on from the time that was left.
        mTimer.cancel();
        mTimer.purge();
    }

    private void startGame() {
        // Resets the queue, the counter and the old task view, so a replay from results starts
        // clean.
        taskTypes.clear();
        indexTask = 0;
        if (currentTaskView!=null)
            mainLayout.removeView(currentTaskView);

        switch (gameType) {
            case "together":
                // Four synonym tasks, four odd-one-out tasks and one collect task: nine bookmarks
                // and 200 seconds.
                taskTypes.addAll(Arrays.asList("syn", "syn", "syn", "syn",
                                               "notsyn", "notsyn", "notsyn", "notsyn",
                                               "collect"));
                captionView.setOptions(this, 9, 200);
                break;

            case "syns":
                for (int i=0; i<9; i++)
                    taskTypes.add("syn");
                captionView.setOptions(this, 9, 180);
                break;

            case "notsyns":
                for (int i=0; i<9; i++)
                    taskTypes.add("notsyn");
                captionView.setOptions(this, 9, 180);
                break;

            case "collect":
                taskTypes.addAll(Arrays.asList("collect", "collect", "collect"));
                captionView.setOptions(this, 3, 120);
                break;
        }
        // Shows the stored total score, not a score for this round.
        captionView.setScore(G.getInstance().getConfig().getScore());

        // Created before the first task so goNext can read the answer counts.
        G.getInstance().newResults(taskTypes);

        isGameOn = true;
        startTimer();

        // Polling removes the head, so the queue ends empty after the last task.
        addNextTaskView(taskTypes.pollFirst());
    }

    private void startTimer() {
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(new MyTimerTask(), 1000, 1000);
    }

    private TaskView addNextTaskView(String taskType) {
        // Incremented before the tutorial check so the first task counts as 1.
        indexTask++;
        Integer wordIndex = G.getInstance().getWords().getWordIdInDict(
                G.getInstance().getRandom().getNext());

        switch (taskType) {
            case "syn":
                currentTaskView = new SynTaskView(this, this);
                break;

            case "notsyn":
                currentTaskView = new NotSynTaskView(this, this);
                break;

            case "collect":
                currentTaskView = new CollectTaskView(this, this);
                break;
        }

        // The task is given its word before it is added to the layout.
        currentTaskView.setTask(this, wordIndex);
        currentTaskView.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mainLayout.addView(currentTaskView);

        // In a single-type mode only task 1 gets the help dialog; in the mixed mode tasks 1, 5 and
        // 9 do, which are the first syn, notsyn and collect tasks of that queue.
        if (G.getInstance().getIsTutorial() &&
                ((indexTask==1 && (gameType.equals("syns") || gameType.equals("notsyns") || gameType.equals("collect"))) ||
                        ((indexTask==1 || indexTask==5 || indexTask==9) && gameType.equals("together")))) {
            TutorialDialog tutorialDialog = new TutorialDialog();

            // These fallbacks remain only if the task type matches no case.
            String header="Error", info="Error";
            int logo = R.drawable.achieves;

            switch (taskType) {
                case "syn":
                    header = "Синоним";
                    info = getString(R.string.help_syn_task);
                    logo = R.drawable.syns;
                    break;
                case "notsyn":
                    header = "Лишнее";
                    info = getString(R.string.help_notsyn_task);
                    logo = R.drawable.notsyns;
                    break;
                case "collect":
                    header = "Собери";
                    info = getString(R.string.help_collect_task);
                    logo = R.drawable.collect;
                    break;
            }

            Bundle bundle = new Bundle();
            bundle.putString("header", header);
            bundle.putString("info", info);
            bundle.putInt("logo", logo);
            tutorialDialog.setArguments(bundle);
            tutorialDialog.show(getSupportFragmentManager(), "tutorial");

        }

        return currentTaskView;
    }

    public void goNext(Boolean result) {

        final Results res = G.getInstance().getResults();
        // The sound index is the current count minus one, so a count of 1 plays the first clip of
        // the list.
        if (result)
            G.getInstance().playSoundRight(res.getRights()-1);
        else
            G.getInstance().playSoundWrong(res.getWrongs()-1);

        // Removing the old view and adding the next one happen when the slide ends, so the two
        // never overlap.
        final Animation slide_l = AnimationUtils.loadAnimation(this, R.anim.go_left);

        slide_l.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                mainLayout.removeView(currentTaskView);
                if (result)
                    captionView.nextRight();
                else
                    captionView.nextWrong();

                // An empty queue means the last task was answered, so the round ends early instead
                // of waiting for the timer.
                if (taskTypes.isEmpty()) {
                    gotoResults();
                }
                else {
                    currentTaskView = addNextTaskView(taskTypes.pollFirst());
                }
            }
        });

        Handler handler = new Handler();

        // The slide starts 500 ms after the answer so the answered task stays visible briefly.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentTaskView.startAnimation(slide_l);
            }
        }, 500);

    }

    void gotoResults() {
        // Cleared first so onRestart after the results screen doesn't start a new timer.
        isGameOn = false;
        mTimer.cancel();
        mTimer.purge();

        Intent intent = new Intent(this, ResultsActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onBackPressed() {
        // The timer is cancelled before finishing so no tick runs on a closed screen.
        mTimer.cancel();
        mTimer.purge();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // "more" replays in this same activity through startGame; a cancelled result closes the
        // game.
        if (resultCode == RESULT_OK) {
            String action = data.getStringExtra("action");

            switch (action) {
                case "mainmenu":
                    finish();
                    break;

                case "more":
                    startGame();
                    break;
            }
        }
        else
        if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

}
