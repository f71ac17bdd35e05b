/*
 * Replays one finished task for viewing. The "type" extra picks the task view, and the other
 * extras set by ResultItemView fill it through showResult. The view is then added to the root
 * ConstraintLayout to fill it. Any click routed to this activity closes the screen.
 */
package com.galvanix.syns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvanix.syns.views.CollectTaskView;
import com.galvanix.syns.views.NotSynTaskView;
import com.galvanix.syns.views.SynTaskView;
import com.galvanix.syns.views.TaskView;

public class ShowResultActivity extends AppCompatActivity implements
        TaskView.TaskCallBack,
        View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_show_result);

        TaskView taskView = null;

        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        // Switching on a String throws if the "type" extra is missing. Any other unknown type
        // falls back to the synonym view.
        switch (type) {
            case "syn" : taskView = new SynTaskView( this, this ); break;
            case "notsyn" : taskView = new NotSynTaskView( this, this ); break;
            case "collect" : taskView = new CollectTaskView( this, this ); break;
            default: taskView = new SynTaskView( this, this );
        }

        taskView.showResult(
                intent.getStringExtra("task"), intent.getStringArrayListExtra("words"),
                intent.getStringExtra("rightWord"), intent.getStringExtra("wrongWord") );

        // The parameters are set before adding, so the view fills the parent instead of wrapping
        // its content.
        taskView.setLayoutParams(new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT));

        ConstraintLayout constraintLayout = findViewById( R.id.activity_show_result );
        constraintLayout.addView(taskView);
    }

    /**
     * Does nothing: this screen never advances to another task.
     */
    @Override
    public void goNext(Boolean next) {

    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
