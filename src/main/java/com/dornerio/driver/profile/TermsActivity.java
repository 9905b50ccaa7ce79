/*
 * Shows a web page whose url and toolbar title come from the "WEBVIEW_URL" and "WEBVIEW_TITLE"
 * intent extras, as sent by ProfileActivity. An empty or missing url hides the WebView and shows
 * the coming-soon text; otherwise the page loads with JavaScript on and a progress layer that
 * covers each navigation until the page reports full progress.
 */
package com.dornerio.driver.profile;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dornerio.driver.R;
import com.dornerio.driver.custom_helper_classes.EcomProductRiderBaseActivity;

public class TermsActivity extends EcomProductRiderBaseActivity {
    /**
     * Kept in fields so onResume can rebuild the toolbar with the same title.
     */
    private String urlStr = "";
    private String webviewTitleStr = "";
    private View progressBarLayout;
    private TextView comingSoonTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        // Without a title extra the empty default stays.
        if(getIntent().getStringExtra("WEBVIEW_TITLE")!=null){
            webviewTitleStr = getIntent().getStringExtra("WEBVIEW_TITLE");
        }
        setToolbar(TermsActivity.this, true, webviewTitleStr, "", new LogoutCallback() {
            @Override
            public void logoutClicked() {
            }
        }, new OfflineButtonCall() {
            @Override
            public void offlineButtonClicked(String mStr) {
            }
        });

        showProgress();
        progressBarLayout = findViewById(R.id.progressBarLayout);
        comingSoonTV = findViewById(R.id.comingSoonTV);

        // The progress layer starts hidden and is shown again only when a load begins.
        progressBarLayout.setVisibility(View.GONE);
        final WebView webView = findViewById(R.id.webview);
        urlStr = getIntent().getStringExtra("WEBVIEW_URL");
        // TextUtils.isEmpty covers both a missing extra (null) and "".
        if (TextUtils.isEmpty(urlStr)) {
            dismissProgress();
            webView.setVisibility(View.GONE);
            comingSoonTV.setVisibility(View.VISIBLE);
        } else {
            comingSoonTV.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            WebSettings webSettings = webView.getSettings();
            // safe browsing is available from api 26
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                webSettings.setSafeBrowsingEnabled(true);
            }
            webSettings.setDatabaseEnabled(true);
            // Pages loaded from file URLs may not read other files or content from other origins.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setJavaScriptEnabled(true); // enable javascript
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);

            if (urlStr.length() > 0) {
                progressBarLayout.setVisibility(View.VISIBLE);
                showProgress();
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        view.loadUrl(String.valueOf(request.getUrl()));
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // After each page finishes, runs a script that calls
                        // window.android.onUrlChange with the page's current address.
                        view.loadUrl("javascript:window.android.onUrlChange(window.location.href);"
                        );
                        // onPageFinished can fire before loading is complete, so the layer is
                        // hidden only at progress 100.
                        if (webView.getProgress() == 100) {
                            progressBarLayout.setVisibility(View.GONE);
                            dismissProgress();
                        }
                    }


                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        progressBarLayout.setVisibility(View.VISIBLE);
                        // Each new navigation, including links followed inside the view, shows the
                        // layer again.
                        showProgress();
                    }
                });
                webView.loadUrl(urlStr);
            }else{
                dismissProgress();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar is rebuilt with the stored title each time the screen resumes.
        setToolbar(TermsActivity.this, true, webviewTitleStr, "", new LogoutCallback() {
            @Override
            public void logoutClicked() {
            }
        }, new OfflineButtonCall() {
            @Override
            public void offlineButtonClicked(String mStr) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
