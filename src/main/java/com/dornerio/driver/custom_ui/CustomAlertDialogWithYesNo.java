/*
 * A dialog with a title, a message and two buttons, all texts given to the constructor. onCreate
 * inflates the layout and wires the buttons. Both buttons dismiss the dialog, but only the yes
 * button notifies the listener, always with null data. A no answer therefore leaves the listener
 * uncalled.
 */
package com.dornerio.driver.custom_ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dornerio.driver.R;

public class CustomAlertDialogWithYesNo extends Dialog {

    private final String title, message, yesText, noText;
    private final OnCustomDialogClassButtonClickListener listener;

    public CustomAlertDialogWithYesNo(Context context, String title, String message, String yesText, String noText,
                                      OnCustomDialogClassButtonClickListener listener) {
        super(context);
        this.title = title;
        this.message = message;
        this.yesText = yesText;
        this.noText = noText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting the no-title feature must come before setContentView; Android refuses window
        // features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_yes_no_dialog_layout);

        ((TextView) findViewById(R.id.dialogTitle)).setText(title);
        ((TextView) findViewById(R.id.dialogMessage)).setText(message);
        Button yesButton = findViewById(R.id.dialogYesButton);
        Button noButton = findViewById(R.id.dialogNoButton);
        yesButton.setText(yesText);
        noButton.setText(noText);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the listener runs, so the listener may open another dialog
                // without overlap.
                dismiss();
                if (listener != null)
                    listener.onCustomDialogYesButtonClick(null);
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public interface OnCustomDialogClassButtonClickListener {
        void onCustomDialogYesButtonClick(Object data);
    }
}
