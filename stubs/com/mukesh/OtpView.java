// Stand-in for com.mukesh.OtpView (OtpView library): no package registry serves it.
// An EditText that holds the typed OTP digits; only what OtpActivity uses.
package com.mukesh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class OtpView extends AppCompatEditText {

    public OtpView(Context context) {
        super(context);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
