/*
 * Builds a settings dialog with two checkboxes. Their states are read from G.getInstance() and
 * written back through its setters only when the positive button is pressed. The negative button
 * closes the dialog without saving, so unconfirmed toggles are discarded.
 */
package com.galvanix.syns;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class OptionsDialog extends DialogFragment {

    CheckBox checkboxIsSound;
    CheckBox checkboxIsTutorial;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // The themed wrapper makes the builder use the custom alert style rather than the
        // activity's theme.
        AlertDialog.Builder adb = new AlertDialog.Builder( new ContextThemeWrapper(getActivity(), R.style.AlertDialogCustom));
        // Inflated with a null parent because setView attaches the view to the dialog.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_options, null);

        final G config = G.getInstance();

        checkboxIsSound = view.findViewById(R.id.is_sound);
        checkboxIsSound.setChecked( config.getIsSound() );

        checkboxIsTutorial = view.findViewById(R.id.is_tutorial);
        checkboxIsTutorial.setChecked( config.getIsTutorial() );

        adb.setView(view);

        adb.setIcon(R.mipmap.ic_syns)
            .setTitle("Настройки")
            .setPositiveButton("Готово", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // The fields are read at click time, so the saved values are the checkbox
                    // states at the moment of confirming.
                    config.setIsSound( checkboxIsSound.isChecked() );
                    config.setIsTutorial( checkboxIsTutorial.isChecked() );
                }
            })
            .setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                }
            });

        return adb.create();
    }
}
