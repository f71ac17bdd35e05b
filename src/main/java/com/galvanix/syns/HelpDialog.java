/*
 * Shows a help dialog whose header comes from the "info" argument and which reveals the "answer"
 * argument only after a rewarded ad has been watched. onCreateView asks the shared reward-ad
 * singleton to load an ad. If an ad is already ready, the show button turns green at once;
 * otherwise a registered listener does so when loading finishes. Clicking the button shows the ad,
 * and the earned callback hides the button and displays the answer. The listener is in place only
 * between onCreateView and onDestroyView.
 */
package com.galvanix.syns;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.yodo1.mas.error.Yodo1MasError;
import com.yodo1.mas.reward.Yodo1MasRewardAd;
import com.yodo1.mas.reward.Yodo1MasRewardAdListener;

public class HelpDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The title feature has to be requested before the dialog gets its content. The
        // transparent window background removes the default frame, so only the inflated layout is
        // drawn.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mainView = inflater.inflate(R.layout.dialog_help, container, false);

        // The caller must set arguments holding "info" and "answer". Without arguments,
        // getArguments returns null and the getString call below fails.
        Bundle bundle = getArguments();
        TextView textHeader = mainView.findViewById(R.id.textHeader);
        String text = bundle.getString("info");
        textHeader.setText(text);

        final Button buttonShowAd = mainView.findViewById(R.id.buttonShowAd);
        // Starts loading only. The result arrives either through isLoaded right below or later
        // through onRewardAdLoaded.
        Yodo1MasRewardAd.getInstance().loadAd(requireActivity());

        // If an ad is already cached, the button is ready now. Otherwise it stays in its layout
        // state until onRewardAdLoaded enables it.
        if( Yodo1MasRewardAd.getInstance().isLoaded() ) {
            buttonShowAd.setEnabled(true);
            buttonShowAd.setBackground(getResources().getDrawable(R.drawable.button_green));
            buttonShowAd.setText("Показать");
        }

        // The placement name passed here identifies this dialog as the ad's origin.
        buttonShowAd.setOnClickListener( view -> Yodo1MasRewardAd.getInstance().showAd(requireActivity(), "HelpDialog") );

        // The listener is set on the shared reward-ad singleton, and its callbacks touch this
        // dialog's views; onDestroyView takes it off.
        Yodo1MasRewardAd.getInstance().setAdListener(new Yodo1MasRewardAdListener() {
            @Override
            public void onRewardAdLoaded(Yodo1MasRewardAd ad) {
                buttonShowAd.setEnabled(true);
                buttonShowAd.setBackground(getResources().getDrawable(R.drawable.button_green));
                buttonShowAd.setText("Показать");
            }

            @Override
            public void onRewardAdEarned(Yodo1MasRewardAd ad) {

                // INVISIBLE keeps the button's space in the layout, so the answer text appears
                // without other views moving.
                buttonShowAd.setVisibility(View.INVISIBLE);

                TextView textAnswer = mainView.findViewById(R.id.textAnswer);
                textAnswer.setText( "Правильное слово: " + getArguments().getString("answer"));
                textAnswer.setVisibility(View.VISIBLE);

            }

            // Failures and open or close events leave the button in whatever state it already has.
            @Override
            public void onRewardAdFailedToLoad(Yodo1MasRewardAd ad, Yodo1MasError error) {

            }

            @Override
            public void onRewardAdFailedToOpen(Yodo1MasRewardAd ad, Yodo1MasError error) {

            }

            @Override
            public void onRewardAdOpened(Yodo1MasRewardAd ad) {

            }

            @Override
            public void onRewardAdClosed(Yodo1MasRewardAd ad) {

            }
        });

        mainView.findViewById(R.id.buttonDone).setOnClickListener( view -> dismiss() );

        return mainView;
    }

    @Override
    public void onDestroyView() {
        // The closed dialog's listener must not stay on the shared singleton.
        Yodo1MasRewardAd.getInstance().setAdListener(null);
        super.onDestroyView();
    }
}
