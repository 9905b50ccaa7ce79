/*
 * Shows a dialog that reuses the no-internet layout with an error image, a fixed "OOPS !!!" title
 * and the error message string. The back key and outside taps cannot close it, and the shown code
 * never dismisses it. Its button only forwards the click to the caller's listener, which has to
 * close the dialog or move on.
 */
package com.dornerio.driver.custom_helper_classes;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dornerio.driver.R;

import pl.droidsonroids.gif.GifImageView;

public class ErrorDialog extends Dialog {

    private Button backButton;
    private TextView msgTV, titleTV;
    private GifImageView statusImage;
    /**
     * Kept only so onCreate can resolve the error message string from resources.
     */
    private Context activity;
    private final OnNoInternetDialogClickListener onNoInternetDialogClickListener;


    public ErrorDialog(Context activity, OnNoInternetDialogClickListener onNoInternetDialogClickListener) {
        super(activity);
        this.activity = activity;
        this.onNoInternetDialogClickListener = onNoInternetDialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.no_internet_layout);

        backButton = findViewById(R.id.backButton);
        msgTV = findViewById(R.id.msgTV);
        titleTV = findViewById(R.id.titleTV);
        statusImage = findViewById(R.id.statusImage);

        statusImage.setImageResource(R.drawable.error);
        titleTV.setText("OOPS !!!");
        msgTV.setText(activity.getResources().getString(R.string.error_msg));

        // With both off, the button is the only way out of the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is allowed; the button then does nothing.
                if (onNoInternetDialogClickListener != null)
                    onNoInternetDialogClickListener.onOkClick();
            }
        });
    }

    /**
     * The caller implements this to react to the single button.
     */
    public interface OnNoInternetDialogClickListener {
        void onOkClick();
    }

}
