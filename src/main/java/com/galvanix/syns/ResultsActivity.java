/*
 * Displays the finished round held by G.getInstance().getResults(). It shows the right-to-total
 * count, a random phrase with a matching sound, the score, and one ResultItemView per task. The
 * score is passed to addScore only on first creation, not when the screen is recreated. Banner and
 * interstitial ads are requested last. The two buttons finish the activity and return an "action"
 * extra to the caller.
 */
package com.galvanix.syns;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.yodo1.mas.interstitial.Yodo1MasInterstitialAd;

import java.util.ListIterator;
import java.util.Random;

public class ResultsActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature must be removed before setContentView. The fullscreen flag hides the
        // status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_results);

        Results results = G.getInstance().getResults();

        TextView textTasks = findViewById(R.id.textTasks);
        textTasks.setText(String.format("%d / %d", results.getRights(), results.getCount()));

        String[] rightFinalResults = {"Превосходно!", "Здорово!", "Так держать!", "Довольно неплохо!"};
        String[] wrongFinalResults = {"Повезёт в другой раз!", "Можно лучше!", "Ты близок к цели!"};

        TextView textResult = findViewById(R.id.textResult);
        // More than 60% right picks the cheerful branch. For example, 7 of 10 gives 0.7 and the
        // cheerful branch, while 6 of 10 gives exactly 0.6 and the other one. With zero tasks, 0/0
        // is NaN, the comparison is false, and the second branch runs.
        if( (float)results.getRights() / (float)results.getCount() > 0.6 ) {
            G.getInstance().playSoundRightFinal();
            textResult.setText( rightFinalResults[ new Random().nextInt(rightFinalResults.length) ] );
        }
        else {
            G.getInstance().playSoundWrongFinal();
            textResult.setText( wrongFinalResults[ new Random().nextInt(wrongFinalResults.length) ] );
        }

        TextView textScore  = findViewById( R.id.textScore);
        textScore.setText( String.format("%d", results.getScore()));
        // A recreated screen (after a rotation) shows the same round; its score is already stored.
        if( savedInstanceState == null )
            G.getInstance().getConfig().addScore( results.getScore() );

        LinearLayout layout = findViewById(R.id.layoutAnswers);
        ListIterator<Results.Result> iterator = results.newIterator();
        // Rows are added in task order because a fresh iterator walks the results from the first.
        while( iterator.hasNext() ) {
            ResultItemView resultItemView = new ResultItemView( this );
            resultItemView.setResult( iterator.next() );
            layout.addView( resultItemView );
        }

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        Yodo1MasInterstitialAd.getInstance().loadAd(this);
        // The interstitial is shown only if one was already cached. The load started on the line
        // above is not waited for.
        if( Yodo1MasInterstitialAd.getInstance().isLoaded() ) {
            Yodo1MasInterstitialAd.getInstance().showAd(this, "ResultsActivity");
        }
    }

    int px( int dp ) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void onClick(View view) {
        // Both branches return RESULT_OK, and the caller tells them apart by the "action" extra,
        // "more" or "mainmenu". Clicks from any other view do nothing.
        if(view.getId()==R.id.buttonMore) {
            Intent outIntent = new Intent();
            outIntent.putExtra("action", "more");
            setResult( RESULT_OK, outIntent);
            finish();
        }
        else if(view.getId()==R.id.buttonMainMenu) {
            Intent outIntent = new Intent();
            outIntent.putExtra("action", "mainmenu");
            setResult( RESULT_OK, outIntent);
            finish();
        }
    }
}
