/*
 * Exposed to WebView JavaScript so page script can close the given activity.
 */
package com.dornerio.driver.custom_helper_classes;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

public class WebAppInterface {
    Context mContext;
    Activity mactivity;

    public WebAppInterface(Context c, Activity activity) {
        mContext = c;
        mactivity = activity;
    }

    /**
     * Without this annotation page script cannot call the method.
     */
    @JavascriptInterface
    public void onButtonClick(String success) {
        if (mactivity != null)
            mactivity.finish();
    }
}
