/*
 * Shows one task's outcome as a list row: an icon for the task type, the task word, and the answer
 * word in a colour that marks the outcome. setResult fills the row and wires its button to open
 * ShowResultActivity, passing the task data as extras. For timed-out tasks the button is hidden
 * and its click does nothing. All three constructors inflate the same layout into this view.
 */
package com.galvanix.syns;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ResultItemView extends LinearLayout {

    private TextView mTextTask, mTextAnswer;
    private Button mButtonShowResult;
    private ImageView mImageTypeTask;
    private Results.Result mResult;

    public ResultItemView(Context context) {
        super(context);
        init(context);
    }

    public ResultItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ResultItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this view as the root attaches the layout's children directly, so the
     * findViewById calls below find them on this view.
     */
    private void init(Context context) {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate( R.layout.result_item_view, this );

        mImageTypeTask = findViewById( R.id.imageTypeTask );
        mTextTask = findViewById( R.id.textTask );
        mTextAnswer = findViewById( R.id.textAnswer );
        mButtonShowResult = findViewById( R.id.buttonShowResult );
    }

    void setResult( Results.Result result ) {

        mResult = result;

        mButtonShowResult.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A TIME_UP result keeps its constructor defaults of empty strings and no word
                // list, so there is nothing to replay.
                if( result.getResultType() != Results.ResultType.TIME_UP ) {
                    Context context = getContext();
                    Intent intent = new Intent(context, ShowResultActivity.class);
                    // These extra keys match the ones ShowResultActivity reads back.
                    intent.putExtra("type", result.getType());
                    intent.putExtra("task", result.getTaskWord());
                    intent.putStringArrayListExtra("words", result.getWords());
                    intent.putExtra("rightWord", result.getRightWord());
                    intent.putExtra("wrongWord", result.getWrongWord());
                    context.startActivity(intent);
                }
            }
        });

        // Starts with the synonym icon, so a type that none of the cases match still gets an
        // image.
        Drawable typeTaskDrawable = getResources().getDrawable(R.drawable.syns);

        switch (result.getType()) {
            case "syn" : typeTaskDrawable = getResources().getDrawable(R.drawable.syns); break;
            case "notsyn" :typeTaskDrawable = getResources().getDrawable(R.drawable.notsyns); break;
            case "collect" : typeTaskDrawable = getResources().getDrawable(R.drawable.collect); break;
        }

        mImageTypeTask.setImageDrawable(typeTaskDrawable);

        // TRUE shows the right word in green, FALSE shows the chosen wrong word in red, and MISS
        // shows a grey skip label. The colour strings parse as ARGB with full alpha.
        switch (result.getResult()) {
            case TRUE :
                mTextTask.setText( result.getTaskWord());
                mTextTask.setTextColor( Color.BLUE );
                mTextAnswer.setText( result.getRightWord());
                mTextAnswer.setTextColor(Color.parseColor("#ff009f00"));
                break;
            case FALSE :
                mTextTask.setText( result.getTaskWord());
                mTextTask.setTextColor( Color.BLUE );
                mTextAnswer.setText( result.getWrongWord());
                mTextAnswer.setTextColor(Color.parseColor("#ff9f0000"));
                break;
            case MISS:
                mTextTask.setText( result.getTaskWord());
                mTextTask.setTextColor( Color.BLUE );
                mTextAnswer.setText( "Пропуск" );
                mTextAnswer.setTextColor(Color.GRAY);
                break;
            case TIME_UP:
                mTextTask.setText("Время вышло");
                mTextTask.setTextColor(Color.GRAY);
                mTextAnswer.setText("");
                // INVISIBLE keeps the button's space, so timed-out rows line up with the other
                // rows.
                mButtonShowResult.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
