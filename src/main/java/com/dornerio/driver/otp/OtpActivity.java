/*
 * Verifies a one-time code for the phone number passed in the launching intent and signs the
 * driver in. onCreate reads the phone number and the stay-checked flag, colours the views and
 * wires the listeners. The text watcher fills otpValue only while exactly four characters are
 * entered, and the proceed button also needs both checkboxes ticked before VerifyOtp runs.
 * VerifyOtp first fetches a Firebase messaging token, then sends phone, token and code through
 * Controller.OtpLogin. On success it stores the session data and opens HomeActivity, while
 * ResendOTP asks Controller.getLoginOtpData for another code.
 */
package com.dornerio.driver.otp;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornerio.driver.R;
import com.dornerio.driver.api_controller.Controller;
import com.dornerio.driver.api_output_models.APIResultModel;
import com.dornerio.driver.custom_helper_classes.EcomProductRiderBaseActivity;
import com.dornerio.driver.custom_ui.CustomAlertDialogWithYesNo;
import com.dornerio.driver.home.HomeActivity;
import com.dornerio.driver.utils.UtilMethods;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.mukesh.OtpView;

/**
 * Relies on the inherited base activity for progress display, toasts, theme colours, logoutAll and
 * the local session store used after a successful login.
 */
public class OtpActivity extends EcomProductRiderBaseActivity {

    private TextView descMsg;
    private ImageView logoImageView;
    /**
     * Holds the typed code only while it is exactly four characters long and is empty otherwise,
     * so the proceed button sees an empty value as "no valid code".
     */
    private String otpValue = "";
    /**
     * Taken from the DATA_INTENT extra and left null when that extra is absent; proceed, resend
     * and the logout choice all check it before use.
     */
    private String phoneStr;
    private TextView resendOtp;
    private TextView enterOtpString;
    private ImageView greenChillyzLogoImageView,otpBgImageView;
    private ImageView tiptapLogoImageView;
    private Button proceedButton;
    private OtpView otpView;
    /**
     * Defaults to true when the launching intent carries no STAY_CHECKED_INTENT extra; it is
     * written to the session only after a successful login.
     */
    private boolean stayCheckedIn;
    private LinearLayout checkboxLayout, otpLinearLayout;
    private CheckBox checkbox,checkbox1;
    private TextView topEnterOtpString;
    private TextView descMsgTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the window is already fullscreen when
        // the layout is first shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        if (getIntent().getStringExtra("DATA_INTENT") != null)
            phoneStr = getIntent().getStringExtra("DATA_INTENT");
        descMsg = findViewById(R.id.descMsg);
        checkbox = findViewById(R.id.checkbox);
        checkbox1 = findViewById(R.id.checkbox1);
        checkboxLayout = findViewById(R.id.checkboxLayout);
        descMsgTop = findViewById(R.id.descMsgTop);
        topEnterOtpString = findViewById(R.id.topEnterOtpString);
        otpBgImageView = findViewById(R.id.otpBgImageView);
        stayCheckedIn = getIntent().getBooleanExtra("STAY_CHECKED_INTENT", true);
        tiptapLogoImageView = findViewById(R.id.tiptapLogoImageView);
        greenChillyzLogoImageView = findViewById(R.id.greenChillyzLogoImageView);
        logoImageView = findViewById(R.id.logoImageView);
        proceedButton = findViewById(R.id.proceedButton);
        resendOtp = findViewById(R.id.resendOtp);
        otpView = findViewById(R.id.otp_view);
        enterOtpString = findViewById(R.id.enterOtpString);
        otpLinearLayout = findViewById(R.id.otpLinearLayout);
        // Every label and checkbox first takes the splash colour; the block below may replace
        // these colours.
        setButtonCustomColor(OtpActivity.this, proceedButton);
        descMsg.setTextColor(splashBGColor());
        descMsgTop.setTextColor(splashBGColor());
        topEnterOtpString.setTextColor(splashBGColor());
        resendOtp.setTextColor(splashBGColor());
        enterOtpString.setTextColor(splashBGColor());
        checkbox.setTextColor(splashBGColor());
        checkbox1.setTextColor(splashBGColor());
        setCheckboxCustomColor(OtpActivity.this, checkbox);
        setCheckboxCustomColor(OtpActivity.this, checkbox1);

        // The background and the image tint get the same sign-in colour.
        otpBgImageView.setBackgroundColor(getResources().getColor(R.color.signin_bg_color));
        otpBgImageView.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.signin_bg_color)));

        // When the splash colour counts as dark, the same views switch to the white variant so the
        // text stays readable against it.
        if (isDark(getResources().getColor(R.color.splash_bg_color))) {
            descMsg.setTextColor(splashBGColorWhite());
            descMsgTop.setTextColor(splashBGColorWhite());
            topEnterOtpString.setTextColor(splashBGColorWhite());
            resendOtp.setTextColor(splashBGColorWhite());
            enterOtpString.setTextColor(splashBGColorWhite());
            checkbox.setTextColor(splashBGColorWhite());
            checkbox1.setTextColor(splashBGColorWhite());
        }

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty otpValue means four characters were entered. The checks then run in
                // a fixed order: terms checkbox, alerts checkbox, then phone number, and only the
                // first failing one shows a toast.
                if (otpValue != null && !otpValue.matches("")) {
                    if (checkbox.isChecked() == false) {
                        showMessageToast(getResources().getString(R.string.agree_terms_to_continue), true);
                    } else if (checkbox1.isChecked() == false) {
                        showMessageToast(getResources().getString(R.string.agree_to_receive_alerts), true);
                    } else if (phoneStr != null && !phoneStr.matches("")) {
                        VerifyOtp(otpValue);
                    }
                } else {
                    showMessageToast(getResources().getString(R.string.otp_valid), true);
                }
            }
        });

        otpView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, typing "123" leaves otpValue empty, and typing the fourth digit to
                // get "1234" stores it. Deleting one digit clears it again.
                if (s.length() == 4) {
                    otpValue = s.toString();
                } else {
                    otpValue = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        resendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resend is skipped silently when there is no phone number to send the code to.
                if (phoneStr != null && !phoneStr.matches("")) {
                    ResendOTP();
                }
            }
        });


    }

    /**
     * Shows progress, requests a new code for phoneStr and hides progress as soon as the callback
     * arrives, whatever the outcome.
     */
    public void ResendOTP() {
        showProgress();
        Controller.getLoginOtpData(phoneStr, this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean status) {
                dismissProgress();
                // A false status goes to the no-internet screen. Otherwise a status code of the
                // string "false" shows the server's message, "121" switches to error mode, and any
                // other code shows the resend confirmation.
                if (status == true) {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else {
                        if (apiResultModel.getStatusCode().equalsIgnoreCase("121")) {
                            showErrorMode();
                        } else {
                            showMessageToast(getResources().getString(R.string.resend_otp_message), true);
                        }
                    }
                } else {
                    showNoInternet();
                }
            }
        });

    }

    /**
     * Verification takes two asynchronous steps. The progress started here is dismissed only
     * inside the OtpLogin callback, after the token has been fetched and the server has answered.
     */
    private void VerifyOtp(String otp) {
        showProgress();
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // If the token task fails, OtpLogin is never called and the screen goes to error
                // mode.
                if (task.isSuccessful()) {
                    String newToken = task.getResult();
                    Controller.OtpLogin(phoneStr, newToken, otp, OtpActivity.this, new Controller.ApiControllerCallback() {
                        @Override
                        public void getDataFromApi(APIResultModel apiResultModel, boolean status) {
                            dismissProgress();
                            if (status == true) {
                                // Failure messages are matched ignoring case: "otp_not_verified"
                                // shows the invalid-code toast, "mobile_not_found" also closes
                                // this screen, and any other message is shown as it is.
                                if ("false".equals(apiResultModel.getStatusCode())) {
                                    if (apiResultModel.getMessage().equalsIgnoreCase("otp_not_verified")) {
                                        showMessageToast(getResources().getString(R.string.otp_valid), false);
                                    } else if (apiResultModel.getMessage().equalsIgnoreCase("mobile_not_found")) {
                                        showMessageToast(getResources().getString(R.string.phone_number_not_valid), true);
                                        finish();
                                    } else {
                                        showMessageToast(apiResultModel.getMessage(), true);
                                    }
                                } else {
                                    // A null message means the result carries a login payload,
                                    // which is cast to LoginOutputModel. A non-null message is
                                    // handled as a special case further down.
                                    if (apiResultModel.getMessage() == null) {
                                        LoginOutputModel response = (LoginOutputModel) apiResultModel.getAPIOutputModel();
                                        if (response.getSuccess().equalsIgnoreCase("true")) {
                                            // The whole response is serialized with Gson so later
                                            // screens can restore it from the session as one JSON
                                            // string. The currency string and the FCM token are
                                            // stored next to it.
                                            String json = new Gson().toJson(response);
                                            getLocalSession().putString("CRUZO_DELIVERY_PARTNER_LOGIN_PREF", json);
                                            getLocalSession().putString("CRUZO_DELIVERY_PARTNER_LOGIN_CURRENCY", getResources().getString(R.string.currency_string));
                                            getLocalSession().putString("CRUZO_DELIVERY_PARTNER_FCM_TOKEN", newToken);
                                            // Stores the intent's stay-checked choice as an
                                            // explicit true or false, so a value from an earlier
                                            // login is overwritten.
                                            if (stayCheckedIn)
                                                getLocalSession().putBoolean("CRUZO_DELIVERY_PARTNER_STAY_CHECK_IN", true);
                                            else
                                                getLocalSession().putBoolean("CRUZO_DELIVERY_PARTNER_STAY_CHECK_IN", false);
                                            // Only a data status of "ACTIVE" (any case) opens
                                            // HomeActivity. NEW_TASK with CLEAR_TASK empties the
                                            // back stack, so Back cannot return to this screen.
                                            // Any other status keeps the user here with a toast.
                                            if (response.getData().getStatus().equalsIgnoreCase("ACTIVE")) {
                                                Intent intent = new Intent(OtpActivity.this, HomeActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                showMessageToast("This " + getResources().getString(R.string.app_name) + " is not registered", true);
                                            }
                                        } else {
                                            showMessageToast(response.getMessage(), true);
                                        }
                                    } else {
                                        // The message is compared with the exact spelling
                                        // "PROCCEED_NEW_REGISTRATION", ignoring case. Messages
                                        // other than this one and ALREADY_LOGGED_IN get no
                                        // response.
                                        if (apiResultModel.getMessage().equalsIgnoreCase("PROCCEED_NEW_REGISTRATION")) {
                                            showMessageToast(getResources().getString(R.string.proceed_new_registration), true);
                                        } else if (apiResultModel.getMessage().equalsIgnoreCase("ALREADY_LOGGED_IN")) {
                                            // For an account that is already logged in, a yes/no
                                            // dialog is shown. Only the yes callback is
                                            // implemented here: it calls logoutAll with the phone
                                            // number, or shows an error and closes the screen if
                                            // the number is missing.
                                            new CustomAlertDialogWithYesNo(OtpActivity.this, getResources().getString(R.string.alert_title), getResources().getString(R.string.logout_message), getResources().getString(R.string.yes_button_title), getResources().getString(R.string.no_button_title), new CustomAlertDialogWithYesNo.OnCustomDialogClassButtonClickListener() {
                                                @Override
                                                public void onCustomDialogYesButtonClick(Object data) {
                                                    if (phoneStr != null && !phoneStr.matches("")) {
                                                        logoutAll(phoneStr);
                                                    } else {
                                                        showMessageToast(getResources().getString(R.string.invalid_phone_number_error_message), true);
                                                        finish();
                                                    }
                                                }
                                            }).show();
                                        }
                                    }
                                }
                            } else {
                                showNoInternet();
                            }
                        }
                    });
                } else {
                    showErrorMode();
                }
            }
        });

    }

    // Hides the keyboard when a touch lands outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        // Only up and move events on a focused EditText are checked, and WebView-based inputs are
        // left out.
        if (v != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE)
                && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // The offset converts the raw screen position into the view's parent coordinates. For
            // example, if the view sits at screen x 100 with left 20 and the touch is at raw x 50,
            // then x = 50 + 20 - 100 = -30, which is below 20, so the keyboard is hidden.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight()
                    || y < v.getTop() || y > v.getBottom()) {
                UtilMethods.hideKeyboard(this);
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }
}
