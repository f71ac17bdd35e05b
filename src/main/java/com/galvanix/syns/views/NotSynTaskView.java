/*
 * Runs the odd-one-out game: five buttons show four synonyms of a word plus one word of the same
 * part of speech that is not its synonym, and the player must tap that word. setTask fetches the
 * words, places them on the buttons in an order given by a RandomSequence, and starts one of three
 * staggered entry animations. The first tap locks all buttons, colors the choice, records TRUE or
 * FALSE with the words in button order, and advances. showResult later rebuilds the same screen
 * from that saved list.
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

// Игра "Найти слово без синонима"
public class NotSynTaskView extends TaskView {
    Button buttonHelp; // Кнопка помощи
    private Button[] btnNotSynWord;
    /**
     * Correct answer for the current task, read by the help dialog, findRightButton and the tap
     * handlers.
     */
    String notSynWord;

    public NotSynTaskView(Context context, TaskCallBack cb) {
        super(context, cb);
        init(context);
    }

    public NotSynTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NotSynTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.notsyn_task_view, this, true);

        // Five buttons match the five words setTask builds: one non-synonym plus four synonyms.
        btnNotSynWord = new Button[5];
        btnNotSynWord[0] = findViewById(R.id.btnNotSynWord1);
        btnNotSynWord[1] = findViewById(R.id.btnNotSynWord2);
        btnNotSynWord[2] = findViewById(R.id.btnNotSynWord3);
        btnNotSynWord[3] = findViewById(R.id.btnNotSynWord4);
        btnNotSynWord[4] = findViewById(R.id.btnNotSynWord5);

        buttonHelp = findViewById(R.id.buttonHelp);
        buttonHelp.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                HelpDialog dialog = new HelpDialog();
                Bundle args = new Bundle();
                args.putString("info",
                        getContext().getString(R.string.help_notsyn_task) +
                        getContext().getString(R.string.help_show_ads));
                // Read at click time, so it is null until setTask runs.
                args.putString("answer", notSynWord);
                dialog.setArguments(args);
                dialog.show(((AppCompatActivity)context).getSupportFragmentManager(), "help");
            }});

    }

    /**
     * Returns the button whose text equals notSynWord, or null if none shows it.
     */
    private Button findRightButton(){
        for (Button b : btnNotSynWord) {
            if (b.getText().equals(notSynWord)) {
                return b;
            }
        }
        return null;
    }

    // Устанавливаем задание
    @Override
    public void setTask(final Context context, int wordId) {
        // Получаем задание
        WordsDatabase db = G.getInstance().getWords();
        // Only the first of the four non-synonyms is used.
        String[] strsNotSyn = db.get4RandomNotsyns(wordId);
        String[] strsSyn = db.get4RandomSyns(wordId);
        notSynWord = strsNotSyn[0];   // Несинонимичное слово
        // Collects the words in button order, which showResult relies on to restore their
        // positions.
        ArrayList<String> strsToResult = new ArrayList<>(); // массив для результата
        // Порция слов
        ArrayList<String> wordList = new ArrayList<>();
        // несинонимичное слово
        wordList.add(notSynWord);
        // добавляем массив синонимов
        wordList.addAll(Arrays.asList(strsSyn));

        // One animation style, 0 to 2, is picked for all five buttons.
        int anim = new Random().nextInt(3);

        // Анимация появления по времени с задержкой
        int i = 0;
        RandomSequence sequence = new RandomSequence(5);
        for (final Button btn: btnNotSynWord){
            final String word = wordList.get(sequence.getNext());
            strsToResult.add(word);
            btn.setText(word);
            // Each button starts fully transparent until its delayed animation begins.
            btn.setAlpha(0.0f);

            // Loads scale as the default; the branches below replace it according to the style.
            AnimatorSet animatorSet = (AnimatorSet)AnimatorInflater.loadAnimator(context, R.animator.scale);
            if (anim == 0) {
                // Style 0 alternates directions: even positions enter from the left, odd ones from
                // the right.
                if (i % 2 == 0)
                    animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.from_left);
                else
                    animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.from_right);
            } else
            if (anim == 1)
                animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.funning);
            else
            if (anim == 2)
                animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.scale);

            animatorSet.setTarget(btn);
            // Staggered starts: buttons 0 to 4 begin at 600, 700, 800, 900 and 1000 ms.
            animatorSet.setStartDelay(100 * i + 600);
            animatorSet.start();
            i++;
            btn.setOnClickListener(new OnClickListener(){

                @Override
                public void onClick(View v) {
                    // Locking every button and the help button makes only the first tap count.
                    for (Button b : btnNotSynWord) b.setClickable(false);
                    buttonHelp.setClickable(false);
                    Results r = G.getInstance()
                                   .getResults();
                    Button btnAnswer = (Button)v;
                    if (btnAnswer.getText().equals(notSynWord)){
                        btnAnswer.setBackgroundResource(R.drawable.button_green);
                        // Correct pick: the task, answer and chosen word are all notSynWord.
                        r.setNext(
                                Results.ResultType.TRUE,
                                notSynWord,
                                strsToResult,
                                notSynWord,
                                notSynWord);
                        mCallBack.goNext(true);
                    } else {
                        btnAnswer.setBackgroundResource(R.drawable.button_red);
                        // Wrong pick: the chosen button turns red and the correct one green before
                        // the result is saved with the chosen text.
                        findRightButton().setBackgroundResource(R.drawable.button_green);
                        r.setNext(
                                Results.ResultType.FALSE,
                                notSynWord,
                                strsToResult,
                                notSynWord,
                                btnAnswer.getText().toString());
                        mCallBack.goNext(false);
                    }
                }});

        }
    }

    @Override
    public void showResult(String task
            , ArrayList<String> strsToResult
            , String rightWord
            , String wrongWord) {
        // Expects five words in the saved button order. rightWord is marked green and wrongWord
        // (the chosen word) red. When they are equal, the green check runs first and
        // wins.
        int i = 0;
        // Both this loop and setTask walk btnNotSynWord in array order, so each word returns to
        // the button it had.
        for (Button b: btnNotSynWord){
            b.setText(strsToResult.get(i++));
        }
        for (Button b: btnNotSynWord){
            if (b.getText().equals(rightWord)) {
                b.setBackgroundResource(R.drawable.button_green);
            }
            else if(b.getText().equals(wrongWord)){
                b.setBackgroundResource(R.drawable.button_red);
            }

        }
    }
}
