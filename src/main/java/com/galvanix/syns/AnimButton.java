/*
 * Shows a letter button that flies from a source button to a target button inside a
 * CollectTaskView, and flies back to the source when tapped. The constructor turns the three
 * views' screen positions into offsets within the parent, places the new button over the source
 * and adds it to the parent. animateForward slides it to the target and hides and disables the
 * source. animateLeft shifts the placed button sideways and records the new end position.
 * animateBackward slides it home, removes it from the parent and shows the source again.
 */
package com.galvanix.syns;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvanix.syns.views.CollectTaskView;

public class AnimButton extends AppCompatButton {
    private CollectTaskView parent;
    Button source;
    Button target;
    /**
     * Start and end are offsets inside the parent, as setX and setY take them; endX changes after
     * each animateLeft.
     */
    private int startX;
    private int startY;
    private int endX;
    private int endY;

    public AnimButton(Context context, CollectTaskView parent, Button source, Button target) {
        super(context);
        this.parent =  parent;
        this.source = source;
        this.target = target;

        int[] xy;
        xy = new int[2];
        parent.getLocationOnScreen(xy);
        int parentX = xy[0];
        int parentY = xy[1];
        xy = new int[2];
        source.getLocationOnScreen(xy);
        int srcX = xy[0];
        int srcY = xy[1];
        xy = new int[2];
        target.getLocationOnScreen(xy);
        int trgX = xy[0];
        int trgY = xy[1];

        // Parent at screen (0, 200) and source at (40, 500) give a start of (40, 300) inside the
        // parent; positions are read once, here.
        startX = srcX-parentX;
        startY = srcY-parentY;
        endX = trgX-parentX;
        endY = trgY-parentY;

        this.setText(source.getText());
        this.setX(startX);
        this.setY(startY);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(px(40), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(lp);
        this.setBackgroundResource(R.drawable.button_black);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent drops the letter from its answer first, then the button slides back
                // and removes itself when the slide ends.
                parent.removeLetter((AnimButton) v);
                ((AnimButton) v).animateBackward();
            }
        });
        parent.addView(this);
    }

    /**
     * Uses the system display density and truncates; 40 dp at density 2.75 gives 110 px.
     */
    int px(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }

    public void animateForward() {
        // The translation only moves the drawing, so the end handler sets the real X and Y and
        // clears the animation; otherwise the button would jump back or be offset twice.
        TranslateAnimation slideForward = new TranslateAnimation(0, endX - startX, 0, endY - startY);
        slideForward.setDuration(500);

        final AnimButton self = this;

        slideForward.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                // Taps are ignored during the 500 ms flight and allowed again once the button has
                // landed.
                self.setClickable(false);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                self.setX(endX);
                self.setY(endY);
                self.clearAnimation();
                self.setClickable(true);
            }
        });
        // The source is made invisible and disabled so the same letter cannot be sent twice while
        // its copy is placed.
        source.setAlpha(0);
        source.setEnabled(false);
        this.startAnimation(slideForward);
    }

    /**
     * Slides the placed button by deltaX pixels; endX 300 with deltaX -60 ends at 240, so a later
     * animateBackward starts from there.
     */
    public void animateLeft(final float deltaX) {
        TranslateAnimation slideLeft = new TranslateAnimation(0, deltaX, 0, 0);
        slideLeft.setDuration(500);
        final AnimButton self = this;

        slideLeft.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                endX += (int) deltaX;
                self.setX(endX);
                self.clearAnimation();
            }
        });
        source.setAlpha(0);
        source.setEnabled(false);
        this.startAnimation(slideLeft);
    }

    public void animateBackward() {
        // Fill-after keeps the button drawn at the start spot when the slide ends, so it doesn't
        // flash at the end spot before removeView.
        TranslateAnimation slideBackward = new TranslateAnimation(0, startX-endX, 0, startY-endY);
        slideBackward.setDuration(500);
        slideBackward.setFillAfter(true);
        final AnimButton self = this;

        slideBackward.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                // The parent's answer letters are switched off for the return and back on when it
                // ends.
                parent.setClickableAnswerLetters(false);
            }
            public void onAnimationRepeat(Animation animation) {
            }
            public void onAnimationEnd(Animation animation) {
                parent.setClickableAnswerLetters(true);
                parent.removeView(self);
                // The source comes back only after this button is removed, so the letter is never
                // shown twice.
                source.setAlpha(1);
                source.setEnabled(true);
            }
        });
        this.startAnimation(slideBackward);
    }

}
