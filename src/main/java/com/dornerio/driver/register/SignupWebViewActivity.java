/*
 * Opens the page URL from ApiMethodClasses.signupPage() in a WebView with JavaScript enabled, and
 * lets that page's scripts call a WebAppInterface under the name Android.
 */
package com.dornerio.driver.register;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dornerio.driver.R;
import com.dornerio.driver.api_controller.ApiMethodClasses;
import com.dornerio.driver.custom_helper_classes.EcomProductRiderBaseActivity;
import com.dornerio.driver.custom_helper_classes.WebAppInterface;

public class SignupWebViewActivity extends EcomProductRiderBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_web_view);
        WebView webView = findViewById(R.id.signupWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WebAppInterface(this, SignupWebViewActivity.this), "Android");
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ApiMethodClasses.signupPage());
    }
}
