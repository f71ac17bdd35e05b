package com.galvanix.syns;

import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: initialises G and shows the main menu. The game buttons carry their game type as a
 * tag; the layout calls onClick on each button.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        G g = G.getInstance();
        g.init(getApplicationContext());
        g.initSounds(getApplicationContext());

        // The old version's score is carried over once, while the stored score is still 0.
        if (g.getConfig().getScore() == 0) {
            try {
                g.getConfig().addScore(new OldBaseHelper(this).getScore());
            } catch (SQLException e) {
                // No old version installed: the score stays as it is.
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buttonOptions)
            new OptionsDialog().show(getSupportFragmentManager(), "options");
        else
            startActivity(new Intent(this, GameActivity.class).putExtra("TaskType", (String) view.getTag()));
    }
}
