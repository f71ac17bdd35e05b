/*
 * Top bar of a game screen that shows one bookmark icon per task, a countdown in minutes and
 * seconds, and the score. setOptions must run first: it builds the bookmarks, resets the bookmark
 * pointer and sets the seconds. The timer then calls subtractSecond and isTimeUp, and each answer
 * calls nextRight or nextWrong, which color the next bookmark in order.
 */
package com.galvanix.syns;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CaptionView extends ConstraintLayout {
    private LinearLayout layoutBookmarks;
    private TextView textLabelTime, textLabelScore;
    /**
     * Index of the next bookmark to color; each nextRight or nextWrong uses it and moves it on by
     * one.
     */
    private int curBookMark;
    private int seconds;

    public CaptionView(Context context) {
        super(context);
        init(context);
    }

    public CaptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CaptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors: inflates the layout into this view, then looks up the
     * three children it updates.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.caption_view, this);

        layoutBookmarks = findViewById(R.id.layoutBookmarks);
        textLabelTime = findViewById(R.id.textLabelTime);
        textLabelScore = findViewById(R.id.textLabelScore);

    }

    void setOptions(Context context, int numBookmarks, int totalSeconds) {
        createBookmarks(context, numBookmarks);
        curBookMark = 0;
        seconds = totalSeconds;
        // Shown as two-digit minutes and seconds: 200 seconds shows 03:20.
        textLabelTime.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    void subtractSecond() {
        // No lower bound here; callers check isTimeUp first. 61 becomes 60 and shows 01:00.
        seconds--;
        textLabelTime.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    void setScore(Integer score) {
        textLabelScore.setText(score.toString());
    }

    boolean isTimeUp() {
        // Zero or less counts as time up.
        return seconds<=0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        isInEditMode();
    }

    int px(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }

    void addImage(Context context, LinearLayout linearLayout) {
        ImageView bookmark = new ImageView(context);
        bookmark.setBackgroundResource(R.drawable.bookmark_grey);
        // Each bookmark is 19 by 34 dp with an 8 dp start margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(px(19), px(34));
        lp.setMarginStart(px(8));
        linearLayout.addView(bookmark, lp);
    }

    void createBookmarks(Context context, int numBookmarks) {
        // Earlier icons are removed so a replayed game doesn't add a second row.
        layoutBookmarks.removeAllViews();
        for (int i=0; i<numBookmarks; i++)
            addImage(context, layoutBookmarks);
    }

    void nextRight() {
        // Each call uses up one bookmark, so right and wrong calls together may run at most
        // numBookmarks times per setOptions.
        ImageView b = (ImageView) layoutBookmarks.getChildAt(curBookMark++);
        b.setBackgroundResource(R.drawable.bookmark_green);
    }

    public void nextWrong() {
        ImageView b = (ImageView) layoutBookmarks.getChildAt(curBookMark++);
        b.setBackgroundResource(R.drawable.bookmark_red);
    }
}
