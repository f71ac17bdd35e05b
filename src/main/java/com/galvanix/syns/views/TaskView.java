/*
 * Base class for quiz screens built on ConstraintLayout: subclasses either run a live task through
 * setTask, reporting each answer through TaskCallBack, or replay a finished one through
 * showResult. A separate constructor stores a recorded task, its words and its two answers, and
 * marks the view as a result view that has no callback.
 */
package com.galvanix.syns.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public abstract class TaskView extends ConstraintLayout {

    public interface TaskCallBack {
        /**
         * Called once per answer, with true when the chosen word was correct.
         */
        public void goNext(Boolean isRight);
    }

    protected TaskCallBack mCallBack;
    /**
     * True only for views built with the result constructor.
     */
    boolean isResultView = false;
    String mTask;
    String[] mWords;
    String mRightWord;
    String mWrongWord;

    public TaskView(Context context, TaskCallBack callback) {
        super(context);
        mCallBack = callback;
    }

    public TaskView(Context context, String task, String[] words, String rightWord, String wrongWord) {
        super(context);
        mCallBack = null;
        isResultView = true;
        mTask = task;
        mWords = words;
        mRightWord = rightWord;
        mWrongWord = wrongWord;
    }

    /**
     * The layout-inflation constructors leave mCallBack null.
     */
    public TaskView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setTask(Context context, int id);

    public abstract void showResult(String task, ArrayList<String> words, String rightWord, String wrongWord);

}
