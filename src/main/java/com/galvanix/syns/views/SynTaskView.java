/*
 * Shows a synonym quiz: one task word and five answer buttons, one holding a synonym of the word
 * and four holding non-synonyms fetched from the shared WordsDatabase. setTask fills the buttons
 * in a shuffled order, animates them in, and installs click handlers that colour the answer,
 * record it in the shared Results and report it through the TaskCallBack. showResult instead
 * replays a recorded answer with its colours. A help button opens a dialog whose answer is the
 * current synonym.
 */
package com.galvanix.syns.views;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvanix.syns.G;
import com.galvanix.syns.HelpDialog;
import com.galvanix.syns.R;
import com.galvanix.syns.RandomSequence;
import com.galvanix.syns.Results;
import com.galvanix.syns.WordsDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class SynTaskView extends TaskView {
    /**
     * The correct answer for the current task, set by setTask and read by the help dialog, the
     * click handler and findRightButton; null until setTask runs.
     */
    private String synWord;
    /**
     * Always five buttons in layout order, matching the five words (one synonym plus four
     * non-synonyms) that setTask places.
     */
    private Button[] btnSynWord;
    private TextView textSynTask;
    private Button buttonHelp;

    public SynTaskView(Context context, TaskCallBack callback) {
        super(context, callback);
        init(context);
    }

    public SynTaskView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public SynTaskView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so the inflated layout and view references exist before
     * setTask or showResult is used.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.syn_task_view, this);
        textSynTask = findViewById(R.id.textNotSynTask);
        btnSynWord = new Button[5];
        btnSynWord[0] = findViewById(R.id.btnNotSynWord1);
        btnSynWord[1] = findViewById(R.id.btnNotSynWord2);
        btnSynWord[2] = findViewById(R.id.btnNotSynWord3);
        btnSynWord[3] = findViewById(R.id.btnSynWord4);
        btnSynWord[4] = findViewById(R.id.btnSynWord5);
        buttonHelp = findViewById(R.id.buttonHelp);
        buttonHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpDialog dialog = new HelpDialog();
                Bundle bundle = new Bundle();
                bundle.putString("info", context.getString(R.string.help_syn_task) + context.getString(R.string.help_show_ads));
                // synWord is read when the button is clicked, so the dialog shows the current
                // task's answer, or null before any task is set.
                bundle.putString("answer", synWord);
                dialog.setArguments(bundle);
                // The cast requires the view's context to be an AppCompatActivity.
                dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "help");
            }
        });
    }


    @Override
    public void setTask(Context context, int id) {
        WordsDatabase words = G.getInstance().getWords();
        textSynTask.setText(words.getWordName(id));

        // Only the first of the four synonyms is used as the right answer.
        synWord = words.get4RandomSyns(id)[0];
        ArrayList<String> currentWords = new ArrayList<>();
        currentWords.add(synWord);
        currentWords.addAll(Arrays.asList(words.get4RandomNotsyns(id)));
        // Sized to the five entries of currentWords; each getNext result picks which word goes on
        // the next button.
        RandomSequence rs = new RandomSequence(5);
        // Records the words in on-screen order so Results can later rebuild the same layout
        // through showResult.
        ArrayList<String> expectedResult = new ArrayList<>();
        // Picks one of three entrance styles (0, 1 or 2) shared by all five buttons of this task.
        int animId = new Random().nextInt(3);
        int index = 0;
        for (final Button button : btnSynWord) {
            String text = currentWords.get(rs.getNext());
            expectedResult.add(text);
            button.setText(text);
            button.setAlpha(0);
            // Loads scale as a default; each branch below reloads the set for its style.
            AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.scale);
            if (animId == 0) {
                // Style 0 alternates directions: buttons 0, 2 and 4 enter from the left, and
                // buttons 1 and 3 from the right.
                if (index % 2 == 0) {
                    animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.from_left);
                } else {
                    animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.from_right);
                }
            } else if (animId == 1) {
                animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.funning);
            } else if (animId == 2) {
                animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.scale);
            }
            animatorSet.setTarget(button);
            // Staggers the entrances: button 0 starts after 600 ms, button 4 after 600 + 4 * 100 =
            // 1000 ms.
            animatorSet.setStartDelay(300 + 300 + index * 100);
            animatorSet.start();

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Disables every answer and the help button, so each task takes only one
                    // answer.
                    for (Button button : btnSynWord) {
                        button.setClickable(false);
                    }
                    buttonHelp.setClickable(false);
                    Results results = G.getInstance().getResults();
                    Button button = (Button) view;
                    // The choice is judged by comparing the button text with synWord.
                    if (button.getText().equals(synWord)) {
                        button.setBackgroundResource(R.drawable.button_green);
                        results.setNext(Results.ResultType.TRUE, textSynTask.getText().toString(), expectedResult, synWord, synWord);
                        mCallBack.goNext(true);
                    } else {
                        button.setBackgroundResource(R.drawable.button_red);
                        // Also marks the correct button green so the player sees the right answer
                        // next to the wrong one.
                        findRightButton().setBackgroundResource(R.drawable.button_green);
                        results.setNext(Results.ResultType.FALSE, textSynTask.getText().toString(), expectedResult, synWord, button.getText().toString());
                        mCallBack.goNext(false);
                    }
                }
            });
            ++index;
        }
    }

    /**
     * Finds the button whose text equals synWord by a linear scan, returning null if none matches.
     */
    private Button findRightButton() {
        for (Button button : btnSynWord) {
            if (button.getText().equals(synWord))
                return button;
        }
        return null;
    }

    @Override
    public void showResult(String task, ArrayList<String> words, String rightWord, String wrongWord) {
        textSynTask.setText(task);
        int index = 0;
        // Takes the first five entries of words in order, so the list needs at least five items,
        // as produced by setTask's expectedResult.
        for (Button button : btnSynWord) {
            button.setText(words.get(index));
            ++index;
        }
        for (Button button : btnSynWord) {
            // Checks rightWord first, so a button matching both words is shown green.
            if (button.getText().equals(rightWord))
                button.setBackgroundResource(R.drawable.button_green);
            else if (button.getText().equals(wrongWord)) {
                button.setBackgroundResource(R.drawable.button_red);
            }
        }
    }

}
