/*
 * Displays one notification handed over by NotificationActivity: title and description, plus an
 * optional image, HTML body and coupon section. onCreate reads the NotificationObjectModel extra,
 * turns its data payload into a JSONObject through Gson, and shows or hides each section depending
 * on non-empty "couponCode", "icon" and "body" keys. A coupon code triggers getCouponCodeDetails,
 * which asks Controller for the coupon and fills the coupon card only on status 200 with data. The
 * copy action puts the displayed coupon code on the clipboard.
 */
package com.dornerio.driver.notifications;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dornerio.driver.R;
import com.dornerio.driver.api_controller.Controller;
import com.dornerio.driver.api_output_models.APIResultModel;
import com.dornerio.driver.custom_helper_classes.EcomProductRiderBaseActivity;
import com.dornerio.driver.utils.UtilMethods;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationDetailsActivity extends EcomProductRiderBaseActivity {

    CardView notificationDetailsLayout , couponCodeLayout , notificationImageCardView;
    TextView notificationTitle, notificationDescription,couponCodeTextView,couponDescTextView,couponActionTxtView;
    ImageView notificationImageView;
    WebView notificationWebView;
    /**
     * Set in onCreate before getCouponCodeDetails reads "couponCode" from it, so that method must
     * not run before parsing.
     */
    JSONObject mJSONObject;
    NotificationObjectModel notificationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);

        setToolbar(this,true , getResources().getString(R.string.notification_title) , "",new LogoutCallback() {
            @Override
            public void logoutClicked() {

            }
        }, new OfflineButtonCall() {
            @Override
            public void offlineButtonClicked(String string) {

            }
        });

        // The key must match the one NotificationActivity writes when it opens this screen.
        notificationModel = (NotificationObjectModel) getIntent().getSerializableExtra("CRUZO_PARTNER_NOTIFICATION_OBJECT_INTENT");

        couponCodeTextView = findViewById(R.id.couponCodeTextView);
        couponDescTextView = findViewById(R.id.couponDescTextView);
        couponActionTxtView = findViewById(R.id.couponActionTxtView);
        couponCodeLayout = findViewById(R.id.couponCodeLayout);
        notificationDetailsLayout = findViewById(R.id.notificationDetailsLayout);

        notificationTitle = findViewById(R.id.notificationTitle);
        notificationDescription = findViewById(R.id.notificationDescription);
        notificationImageView = findViewById(R.id.notificationImageView);
        notificationWebView = findViewById(R.id.notificationWebView);
        notificationImageCardView = findViewById(R.id.notificationImageCardView);

        // JavaScript is on for the body HTML; overview mode with a wide viewport scales the page
        // to the view width.
        notificationWebView.getSettings().setJavaScriptEnabled(true);
        notificationWebView.getSettings().setLoadWithOverviewMode(true);
        notificationWebView.getSettings().setUseWideViewPort(true);

        notificationWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        notificationWebView.setScrollbarFadingEnabled(false);

        // A String payload shows a toast and leaves the image, body and coupon sections at their
        // layout defaults.
        if(notificationModel.getNotificationData().getData() instanceof String){
            showMessageToast(getResources().getString(R.string.invalid_support_history),true);
        }else {
            Gson gson = new Gson();
            String jsonString = gson.toJson(notificationModel.getNotificationData().getData());
            try {
                mJSONObject = new JSONObject(jsonString);
                // matches("") is true only for an empty string, so {"couponCode":""} hides the
                // coupon card without a request.
                if (mJSONObject.has("couponCode") && mJSONObject.getString("couponCode")!=null && !mJSONObject.getString("couponCode").matches("")){
                    getCouponCodeDetails();
                }else {
                    couponCodeLayout.setVisibility(View.GONE);
                }
                if (mJSONObject.has("icon") && mJSONObject.getString("icon")!=null && !mJSONObject.getString("icon").matches("")){
                    // Picasso loads the URL asynchronously and shows the app notification icon if
                    // loading fails.
                    Picasso.get().load(mJSONObject.getString("icon")).error(R.drawable.app_notification_icon).into(notificationImageView);
                    notificationImageCardView.setVisibility(View.VISIBLE);
                }else {
                    notificationImageCardView.setVisibility(View.GONE);
                }
                if (mJSONObject.has("body") && mJSONObject.getString("body")!=null && !mJSONObject.getString("body").matches("")){
                    // The body string is rendered as HTML with UTF-8 encoding.
                    notificationWebView.loadData(mJSONObject.getString("body"), "text/html", "UTF-8");
                    notificationWebView.setVisibility(View.VISIBLE);
                }else {
                    notificationWebView.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                // On a parse error the sections handled before it keep their state; the rest stay
                // at layout defaults.
                e.printStackTrace();
            }
        }

        // Title and description are set whatever the payload turned out to be.
        notificationTitle.setText(UtilMethods.capitalize(notificationModel.getTitle()));
        notificationDescription.setText(UtilMethods.capitalize(notificationModel.getDescription()));

        // Copies whatever the coupon text view shows at the moment of the click.
        couponActionTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

                // "Copied Text" is only the clip's label; the content is the coupon code.
                ClipData clip = ClipData.newPlainText("Copied Text", couponCodeTextView.getText().toString());
                clipboard.setPrimaryClip(clip);
                showMessageToast(getResources().getString(R.string.copy_coupon_code),true);
            }
        });
    }

    public void getCouponCodeDetails(){

        // The progress dialog is dismissed in the callback, on every response.
        showProgress();
        try {
            Controller.couponDetails(getLoggedInModelData(),mJSONObject.getString("couponCode"), NotificationDetailsActivity.this, new Controller.ApiControllerCallback() {
                @Override
                public void getDataFromApi(APIResultModel apiResultModel, boolean status) {
                    dismissProgress();
                    if (status) {
                        if ("false".equals(apiResultModel.getStatusCode())) {
                            showMessageToast(apiResultModel.getMessage(),true);
                        } else if (apiResultModel.getStatusCode().equalsIgnoreCase("121")) {
                            showErrorMode();
                        } else {
                            if (apiResultModel.getAPIOutputModel() != null) {
                                // The output is treated as ValidCouponModel; the card appears only
                                // for status 200 with non-null data.
                                if (((ValidCouponModel)apiResultModel.getAPIOutputModel()).getStatus()==200){
                                    ValidCouponModel validCouponModel = (ValidCouponModel) apiResultModel.getAPIOutputModel();
                                    if (validCouponModel.getData()!=null){
                                        couponCodeLayout.setVisibility(View.VISIBLE);
                                        // The code shown comes from the server response, not from
                                        // the notification payload.
                                        couponCodeTextView.setText(validCouponModel.getData().getCouponCode());
                                        couponDescTextView.setText(getResources().getString(R.string.use_coupon_desc));
                                        couponActionTxtView.setText(getResources().getString(R.string.copy));
                                    }else {
                                        // No coupon data: the card stays hidden.
                                        couponCodeLayout.setVisibility(View.GONE);
                                    }
                                }else {
                                    // Any status other than 200 hides the card.
                                    couponCodeLayout.setVisibility(View.GONE);
                                }
                            }else {
                                // No output model: the card is hidden.
                                couponCodeLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A failed call is reported as having no internet.
                        showNoInternet();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume with the same title and no-op callbacks.
        setToolbar(this,true , getResources().getString(R.string.notification_title) , "",new LogoutCallback() {
            @Override
            public void logoutClicked() {

            }
        }, new OfflineButtonCall() {
            @Override
            public void offlineButtonClicked(String string) {

            }
        });

    }
}
