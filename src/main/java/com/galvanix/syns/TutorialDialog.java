/*
 * Shows a tutorial card built from three arguments: a "header" string, an "info" string rendered
 * as HTML, and a "logo" drawable resource id. A checkbox shows the tutorial flag inverted and
 * writes every change back at once, so, unlike OptionsDialog, nothing waits for a confirm button.
 * The done button only dismisses the dialog.
 */
package com.galvanix.syns;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class TutorialDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Removes the title bar and the default window background, so only the card layout is
        // drawn.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mainView = inflater.inflate(R.layout.dialog_tutorial, container, false);

        Bundle bundle = getArguments();

        TextView textHeader = mainView.findViewById(R.id.textHeader);
        textHeader.setText(bundle.getString("header"));

        TextView textInfo = mainView.findViewById(R.id.textInfo);
        // fromHtml turns the info text into styled text, so it can carry markup such as bold or
        // line breaks.
        textInfo.setText(Html.fromHtml(bundle.getString("info")));

        ImageView imageIcon = mainView.findViewById(R.id.imageIcon);
        // "logo" must hold a drawable resource id. getInt returns 0 when the key is absent.
        imageIcon.setImageResource(bundle.getInt("logo"));

        mainView.findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        CheckBox checkTutorial = mainView.findViewById(R.id.checkTutorial);
        // Checked means the flag is off: a stored true shows as unchecked, and ticking the box
        // stores false. The state is set before the listener is attached, so filling it in does
        // not write the flag back.
        checkTutorial.setChecked(!G.getInstance().getIsTutorial());

        checkTutorial.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                G.getInstance().setIsTutorial( !b );
            }
        } );

        return mainView;
    }
}
