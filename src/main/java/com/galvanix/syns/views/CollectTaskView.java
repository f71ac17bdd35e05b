/*
 * Runs the word-collecting game: the player sees four synonyms and must spell the hidden word by
 * tapping letter buttons. setTask loads the word and its synonyms, adds one empty slot per letter,
 * and lays out MAX_LETTERS shuffled letter buttons in two rows; each tap sends an AnimButton from
 * the letter to the next free slot and extends currentAnswer. When every slot is filled the guess
 * is compared case-insensitively, and 600 ms later it is either recorded as TRUE before advancing
 * or sent back so the player can retry. removeLetter takes one placed letter out and slides the
 * later ones left, so currentAnswer and buttonsCurAnswer must stay index-aligned, and setTask has
 * to run before any tap.
 */
package com.galvanix.syns.views;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvanix.syns.AnimButton;
import com.galvanix.syns.G;
import com.galvanix.syns.HelpDialog;
import com.galvanix.syns.R;
import com.galvanix.syns.RandomSequence;
import com.galvanix.syns.Results;
import com.galvanix.syns.WordsDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

// Игра "Собери слово"
public class CollectTaskView extends TaskView {
    /**
     * Total number of letter buttons; the answer must be no longer than this, since only this many
     * buttons are made, and the first 8 go to the upper row.
     */
    static int MAX_LETTERS = 16;
    private Button buttonMiss;
    private TextView[] viewSyns;
    private Button buttonHelp;
    /**
     * Target word, also passed to the help dialog and saved with each result.
     */
    private String answer;
    /**
     * Letters placed so far, in slot order; character i belongs to buttonsCurAnswer[i].
     */
    private String currentAnswer;
    /**
     * Empty, unclickable slots that mark where each answer letter lands.
     */
    private Button[] buttonsAnswer;
    /**
     * Moving letter buttons indexed by slot; null where a slot is empty.
     */
    private AnimButton[] buttonsCurAnswer;
    private Button[] buttonsLetters;
    /**
     * The four synonyms, kept so they can be saved with the result.
     */
    private ArrayList<String> strWords;


    public CollectTaskView(Context context, TaskView.TaskCallBack cb) {
        super(context, cb);
        init(context);
    }

    public CollectTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CollectTaskView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout to this view, so the findViewById calls below search it.
        inflater.inflate(R.layout.collect_task_view, this, true);

        buttonMiss = findViewById(R.id.buttonMiss);
        viewSyns = new TextView[] {
                findViewById(R.id.textViewSyn1),
                findViewById(R.id.textViewSyn2),
                findViewById(R.id.textViewSyn3),
                findViewById(R.id.textViewSyn4)};

        buttonHelp = findViewById(R.id.buttonHelp);
        // Reads answer when clicked, so the dialog shows the current task's word; before setTask
        // it is null.
        buttonHelp.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                HelpDialog dialog = new HelpDialog();
                Bundle args = new Bundle();
                args.putString("info",
                        getContext().getString(R.string.help_collect_task) +
                        getContext().getString(R.string.help_show_ads));
                args.putString("answer", answer);
                dialog.setArguments(args);
                // The context must be an AppCompatActivity, or this cast throws.
                dialog.show(((AppCompatActivity)context).getSupportFragmentManager(), "help");
            }});
    }

    /**
     * Converts dp to pixels with the system display density, truncating; for example 40 dp at
     * density 2.75 gives 110.
     */
    int px(int dp) {
        return (int)(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void setTask(final Context context, int wordId) {

        // Получаем слово
        WordsDatabase db = G.getInstance().getWords();
        String word = db.getWordName(wordId);

        // Создаем массив синонимов для сохранения в результаты
        // и заполняем ими текстовые поля
        strWords = new ArrayList<>(Arrays.asList(db.get4RandomSyns(wordId)));

        // обрабатываем нажатие на кнопку промаха
        buttonMiss.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // Making the button unclickable keeps a second tap from recording the miss twice.
                v.setClickable(false);
                G.getInstance().getResults().setNext(Results.ResultType.MISS,
                        "---", strWords, answer, "");
                mCallBack.goNext(false);
            }});

        // Needs strWords to hold at least four entries, one per synonym view.
        for (int i = 0; i< viewSyns.length ; i++)
            viewSyns[i].setText(strWords.get(i));

        // Заполняем поле ответа кнопками без обработки события
        // Показываем разное количество кнопок
        answer = word;
        currentAnswer = "";
        buttonsAnswer = new Button[word.length()];
        buttonsCurAnswer = new AnimButton[word.length()];
        LinearLayout layoutAnswer = findViewById(R.id.linearLayoutAnswer);
        // One 40 dp slot per letter, with weight 1 so the row shares spare width among them.
        for(int i=0; i < word.length(); i++) {
            Button button = new Button(context);
            button.setClickable(false);
            button.setText("");
            button.setBackgroundResource(R.drawable.button_black);
            LinearLayout.LayoutParams param =
                    new LinearLayout.LayoutParams(
                            px(40),
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1.0f );
            button.setLayoutParams(param);
            layoutAnswer.addView(button);
            buttonsAnswer[i] = button;
        }

        // Заполняем 2 раздела кнопками с буквами
        buttonsLetters = new Button[MAX_LETTERS];
        LinearLayout layoutLetters0 = findViewById(R.id.layoutLetters0);
        LinearLayout layoutLetters1 = findViewById(R.id.layoutLetters1);
        Random r = new Random();
        // The answer's own letters come first, and random filler letters follow up to MAX_LETTERS.
        // For example, a 6-letter word gets 10 filler letters.
        StringBuilder stAll = new StringBuilder();
        // Filler letters come from this alphabet and may repeat or match letters of the answer.
        final String letters = "абвгдеёжзийклмнопрстуфхцчшщъыьэюя";
        stAll.append(answer);
        for (int i=answer.length(); i<MAX_LETTERS;i++) {
            stAll.append(letters.charAt(r.nextInt(letters.length())));
        }
        // Button i shows the character of stAll at the position the sequence yields, which mixes
        // the answer letters among the fillers.
        RandomSequence sequence = new RandomSequence(MAX_LETTERS);
        for(int i=0; i < MAX_LETTERS; i++) {
            Button button = new Button(context);
            int num = sequence.getNext();
            button.setText(stAll.substring(num,num + 1).toLowerCase());
            button.setBackgroundResource(R.drawable.button_black);
            button.setOnClickListener(new View.OnClickListener() {
                // Обработчик нажатия на кнопку буквы.
                @Override
                public void onClick(View v) {
                    // Climbs three parents from the letter row to reach this view; the cast
                    // depends on the nesting in collect_task_view.
                    CollectTaskView curView = (CollectTaskView) layoutLetters0.getParent().getParent().getParent();
                    // n is read before currentAnswer grows, so it is the index of the slot this
                    // letter will fill.
                    int n = currentAnswer.length();
                    AnimButton btCurAnswer = new AnimButton(
                            context,
                            curView,
                            (Button) v,
                            buttonsAnswer[currentAnswer.length()]);
                    btCurAnswer.animateForward();
                    buttonsCurAnswer[n] = btCurAnswer;

                    // Appending after storing the AnimButton at n keeps buttonsCurAnswer[n] paired
                    // with character n.
                    currentAnswer += ((Button) v).getText();
                    // Если собрали слово, то проверим и закрываем кнопки
                    if (currentAnswer.length() == answer.length()) {
                        // Letters and help stay disabled until the 600 ms callback decides the
                        // outcome.
                        for (Button btn : buttonsLetters) btn.setEnabled(false);
                        buttonHelp.setClickable(false);
                        // Проверяем ответ
                        if (currentAnswer.toLowerCase().equals(answer.toLowerCase())) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Every slot is filled on this path, so no entry is null.
                                    for (AnimButton btn : buttonsCurAnswer)
                                        btn.setBackgroundResource(R.drawable.button_green);
                                    // Save result
                                    G.getInstance().getResults().setNext(
                                            Results.ResultType.TRUE,
                                            "---", strWords, answer, "");
                                    mCallBack.goNext(true);
                                }
                            }, 600);
                        } else {
                            // если неправильно
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Sends each placed letter back; currentAnswer is then cleared
                                    // and input re-enabled so the player can try again.
                                    for (AnimButton btn : buttonsCurAnswer)
                                        if (btn != null) {
                                            btn.animateBackward();
                                        }
                                    currentAnswer = "";
                                    for (Button btn : buttonsLetters) btn.setEnabled(true);
                                    buttonHelp.setClickable(true);
                                }
                            }, 600);
                        }
                    }
                }});
            LinearLayout.LayoutParams param =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1.0f // вес
                    );
            // Integer division: i from 0 to 7 goes to the upper row, 8 to 15 to the lower.
            if (i/8 == 0)
                layoutLetters0.addView(button,param);
            else
                layoutLetters1.addView(button,param);
            buttonsLetters[i] = button;
        }
    }

    @Override
    public void showResult(String task, ArrayList<String> syns,
                           String strWord, String yourWord) {
        // Replays a saved result: the miss button is hidden, syns fill the four synonym views, and
        // strWord is spelled out as uppercase green slots.
        buttonMiss.setVisibility(INVISIBLE);
        int i = 0;
        for (TextView tv : viewSyns) {
            tv.setText(syns.get(i++));
        }
        LinearLayout layoutAnswer = findViewById(R.id.linearLayoutAnswer);
        int pos = 0;
        while(pos < strWord.length()) {
            Button button = new Button(this.getContext());
            button.setClickable(false);
            // substring(pos, ++pos) takes one character and advances pos; at pos 0 it reads the
            // first letter and leaves pos at 1.
            button.setText(strWord.substring(pos, ++pos).toUpperCase());
            button.setBackgroundResource(R.drawable.button_black);
            LinearLayout.LayoutParams param =
                    new LinearLayout.LayoutParams(
                            px(40),
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1.0f );
            button.setLayoutParams(param);
            button.setBackgroundResource(R.drawable.button_green);
            layoutAnswer.addView(button);
        }
    }

    // убрать букву с ответа
    public void removeLetter(AnimButton btn) {
        // Finds the slot n that holds btn; a button not found in buttonsCurAnswer is ignored.
        int n = Arrays.asList(buttonsCurAnswer).lastIndexOf(btn);
        if (n < 0) return;
        // remove
        btn.animateBackward();
        // Вырезаем букву
        String ss = currentAnswer;
        // Cuts character n out: with currentAnswer "кто" and n = 1, "к" plus "о" gives "ко".
        currentAnswer = ss.substring(0,n);
        if (n < ss.length()) {
            currentAnswer += ss.substring(n+1,ss.length());
        }
        // двигаем кнопки с буквами в ответе
        int move = (int)(buttonsAnswer[0].getX() - buttonsAnswer[1].getX());
        // Each later letter shifts one slot left, both on screen and in the array; for "кто" with
        // n = 1, entry 2 moves to index 1.
        for(int i = n+1; i < ss.length(); i++) {
            buttonsCurAnswer[i].animateLeft(move);
            buttonsCurAnswer[i-1] = buttonsCurAnswer[i];
        }
        // After the shift the old last index, now equal to currentAnswer.length(), is cleared; in
        // the example index 2 becomes null.
        buttonsCurAnswer[currentAnswer.length()] = null;
    }

    // Задаем нужно ли на буквы нажимать
    public void setClickableAnswerLetters(boolean clickable) {
        // Skips empty slots, which hold null.
        for (AnimButton b : buttonsCurAnswer)
            if (b!=null) b.setClickable(clickable);
    }
}
