/*
 * Shows a dialog on the no-internet layout whose image, title and message come from one of two
 * resource sets picked by the constructor flag. It cannot be cancelled by the back key or outside
 * taps. Its single button only forwards the click to an optional listener, so closing it is up to
 * the caller.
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

public class NoInternetDialog extends Dialog {

    private Dialog dialog;
    private Button backButton;
    private TextView msgTV, titleTV;
    /**
     * True selects the no_internet image and strings, false selects the airplane_mode ones.
     */
    private boolean isWifiOff;
    private GifImageView statusImage;
    /**
     * Used only to resolve the title and message strings in onCreate.
     */
    private Context activity;
    private final OnNoInternetDialogClickListener onNoInternetDialogClickListener;




    public NoInternetDialog(Context activity, boolean isWifiOff, OnNoInternetDialogClickListener onNoInternetDialogClickListener) {
        super(activity);
        this.activity = activity;
        this.isWifiOff = isWifiOff;
        this.onNoInternetDialogClickListener = onNoInternetDialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, or Android throws when the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.no_internet_layout);

        backButton = findViewById(R.id.backButton);
        msgTV = findViewById(R.id.msgTV);
        titleTV = findViewById(R.id.titleTV);
        statusImage = findViewById(R.id.statusImage);

        // The flag is fixed at construction, so a dialog instance always shows the same variant.
        if (isWifiOff) {
            statusImage.setImageResource(R.drawable.no_internet);
            titleTV.setText(activity.getResources().getString(R.string.no_internet));
            msgTV.setText(activity.getResources().getString(R.string.check_internet_message));
        } else if (!isWifiOff) {
            statusImage.setImageResource(R.drawable.airplane_mode);
            titleTV.setText(activity.getResources().getString(R.string.aeroplane));
            msgTV.setText(activity.getResources().getString(R.string.check_aeroplane_message));
        }
        // Leaves the button as the only way to leave the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener the click is ignored and the dialog stays up.
                if (onNoInternetDialogClickListener != null)
                    onNoInternetDialogClickListener.onOkClick();
            }
        });
    }

    public interface OnNoInternetDialogClickListener {
        void onOkClick();
    }

}
