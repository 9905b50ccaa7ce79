/*
 * Takes the phone number handed over by the previous screen and a password typed here, then runs a
 * password login. The login only starts if the password is non-empty and both consent checkboxes
 * are ticked. It first fetches the Firebase Messaging token, then sends phone, token and password
 * to Controller.PasswordLogin. The callback branches on the status code and message: it shows a
 * toast, closes the screen, enters error mode, or offers to log out other sessions. When a
 * successful, ACTIVE account comes back, it saves the session data and opens HomeActivity on a
 * fresh task.
 */
package com.dornerio.driver.signin;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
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
import com.dornerio.driver.otp.LoginOutputModel;
import com.dornerio.driver.utils.UtilMethods;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

/**
 * Builds on the base activity for showProgress, dismissProgress, showMessageToast,
 * getLocalSession, the colour helpers and the error and no-internet screens, all called below.
 */
public class LoginPasswordActivity extends EcomProductRiderBaseActivity {

    private Button proceedButton;
    /**
     * Filled only from the DATA_INTENT extra, so it stays null when that extra is missing; in that
     * case a valid click on proceed does nothing.
     */
    private String phoneStr;
    private TextView descMsg,enterOtpString,descMsgTop,topEnterOtpString,resendOtp;
    private EditText passwordTextView;
    private ImageView otpBgImageView,tiptapLogoImageView,greenChillyzLogoImageView,logoImageView ;
    private CheckBox checkbox,checkbox1;
    private LinearLayout checkboxLayout,otpLinearLayout;
    /**
     * Read from STAY_CHECKED_INTENT with a default of true, and written to the session only after
     * a successful login.
     */
    private boolean stayCheckedIn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_password);


        // Reading the extra only when it is non-null leaves phoneStr null rather than overwriting
        // it with null.
        if (getIntent().getStringExtra("DATA_INTENT") != null) {
            phoneStr = getIntent().getStringExtra("DATA_INTENT");
        }

        descMsg = findViewById(R.id.descMsg);
        descMsgTop = findViewById(R.id.descMsgTop);
        checkbox = findViewById(R.id.checkbox);
        checkbox1 = findViewById(R.id.checkbox1);
        checkboxLayout = findViewById(R.id.checkboxLayout);
        topEnterOtpString = findViewById(R.id.topEnterOtpString);
        otpBgImageView = findViewById(R.id.otpBgImageView);
        stayCheckedIn = getIntent().getBooleanExtra("STAY_CHECKED_INTENT",true);
        tiptapLogoImageView = findViewById(R.id.tiptapLogoImageView);
        greenChillyzLogoImageView = findViewById(R.id.greenChillyzLogoImageView);
        logoImageView = findViewById(R.id.logoImageView);
        proceedButton = findViewById(R.id.proceedButton);
        resendOtp = findViewById(R.id.resendOtp);
        passwordTextView = findViewById(R.id.passwordTextView);
        enterOtpString = findViewById(R.id.enterOtpString);
        otpLinearLayout = findViewById(R.id.otpLinearLayout);

        setButtonCustomColor(this,proceedButton);

        // Every label and checkbox gets the splash colour first; the dark-colour block below may
        // then replace these values.
        descMsg.setTextColor(splashBGColor());
        descMsgTop.setTextColor(splashBGColor());
        topEnterOtpString.setTextColor(splashBGColor());
        resendOtp.setTextColor(splashBGColor());
        enterOtpString.setTextColor(splashBGColor());
        checkbox.setTextColor(splashBGColor());
        checkbox1.setTextColor(splashBGColor());
        otpBgImageView.setBackgroundColor(getResources().getColor(R.color.signin_bg_color));
        otpBgImageView.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.signin_bg_color)));
        setCheckboxCustomColor(this,checkbox);
        setCheckboxCustomColor(this,checkbox1);

        // When the splash colour counts as dark, the texts and checkbox tints switch to the white
        // variant so they stay readable. This block must run after the default colouring above or
        // its values would be overwritten.
        if(isDark(getResources().getColor(R.color.splash_bg_color))) {

            descMsg.setTextColor(splashBGColorWhite());
            descMsgTop.setTextColor(splashBGColorWhite());
            topEnterOtpString.setTextColor(splashBGColorWhite());
            resendOtp.setTextColor(splashBGColorWhite());
            enterOtpString.setTextColor(splashBGColorWhite());
            checkbox.setTextColor(splashBGColorWhite());
            checkbox1.setTextColor(splashBGColorWhite());
            checkbox1.setButtonTintList(ColorStateList.valueOf(splashBGColorWhite()));
            checkbox.setButtonTintList(ColorStateList.valueOf(splashBGColorWhite()));
        }

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order (password, terms, alerts), and each returns on
                // failure, so only the first problem is shown as a toast.
                if(UtilMethods.getEmptyCheck(passwordTextView.getText().toString())){
                    showMessageToast(getResources().getString(R.string.password_invalid),true);
                    return;
                }
                if(!checkbox.isChecked()){
                    showMessageToast(getResources().getString(R.string.agree_terms_to_continue),true);
                    return;
                }
                if(!checkbox1.isChecked()){
                    showMessageToast(getResources().getString(R.string.agree_to_receive_alerts),true);
                    return;
                }
                // matches("") is true only for the empty string, so this skips the login when the
                // phone number is null or empty; the click then has no visible effect.
                if(phoneStr!=null && !phoneStr.matches("")) {
                    // The password is trimmed only when it is sent; the emptiness check above
                    // works on the untrimmed text.
                    VerifyPassword(passwordTextView.getText().toString().trim());
                }
            }
        });

    }

    /**
     * Shows progress and chains two async steps: the token request, then the login call that uses
     * the token. The UI is only updated from the login callback or from a failed token request.
     */
    private void VerifyPassword(final String password){

        showProgress();
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // If the token request fails, the login API is never called and the screen
                        // goes to error mode.
                        if (task.isSuccessful()) {

                            // The token is kept in a local so a successful login can store the
                            // same value that was sent to the server.
                            String newToken = task.getResult();

                            Controller.PasswordLogin(phoneStr, newToken,password, LoginPasswordActivity.this, new Controller.ApiControllerCallback() {
                                @Override
                                public void getDataFromApi(APIResultModel mAPIResultModel, boolean isRespond) {

                                    // Progress is dismissed before any branching, so every outcome
                                    // of the API call clears it.
                                    dismissProgress();

                                    // isRespond false means no usable response came back, which is
                                    // handled as no internet.
                                    if (isRespond == true) {
                                        // Comparing with the "false" literal first means a null
                                        // status code cannot throw here.
                                        if ("false".equals(mAPIResultModel.getStatusCode())) {

                                            // The server message picks the reaction.
                                            // otp_not_verified shows a toast with the false flag
                                            // and stays. mobile_not_found shows a toast and closes
                                            // this screen. Any other message is shown as-is.
                                            if (mAPIResultModel.getMessage().equalsIgnoreCase("otp_not_verified")) {
                                                showMessageToast(getResources().getString(R.string.otp_valid),false);
                                            }else if(mAPIResultModel.getMessage().equalsIgnoreCase("mobile_not_found")){
                                                showMessageToast(getResources().getString(R.string.phone_number_not_valid),true);
                                                finish();
                                            }else{
                                                showMessageToast(mAPIResultModel.getMessage(),true);
                                            }

                                        } else {

                                            // Status code 121 is handled by the generic error
                                            // mode, before the message is looked at.
                                            if (mAPIResultModel.getStatusCode().equalsIgnoreCase("121")) {
                                                showErrorMode();
                                            } else if (mAPIResultModel.getMessage() == null) {
                                                LoginOutputModel response = (LoginOutputModel) mAPIResultModel.getAPIOutputModel();
                                                if (response.getSuccess().equalsIgnoreCase("true")) {
                                                    Gson gson = new Gson();
                                                    String jsonResponse = gson.toJson(response);
                                                    // The whole response is saved as a JSON string,
                                                    // together with the currency string from resources
                                                    // and the token sent with this request.
                                                    getLocalSession().putString("CRUZO_DELIVERY_PARTNER_LOGIN_PREF", jsonResponse);
                                                    getLocalSession().putString("CRUZO_DELIVERY_PARTNER_LOGIN_CURRENCY", getResources().getString(R.string.currency_string));
                                                    getLocalSession().putString("CRUZO_DELIVERY_PARTNER_FCM_TOKEN", newToken);
                                                    // The flag is written in both branches, so any value
                                                    // from an earlier login is overwritten.
                                                    if (stayCheckedIn){
                                                        getLocalSession().putBoolean("CRUZO_DELIVERY_PARTNER_STAY_CHECK_IN",true);
                                                    }else {
                                                        getLocalSession().putBoolean("CRUZO_DELIVERY_PARTNER_STAY_CHECK_IN",false);
                                                    }
                                                    // The session keys above are written before this
                                                    // status check. So a non-ACTIVE account gets the
                                                    // toast, but its saved login data stays in the
                                                    // session.
                                                    if (response.getData().getStatus().equalsIgnoreCase("ACTIVE")) {

                                                        Intent intent = new Intent(LoginPasswordActivity.this, HomeActivity.class);
                                                        // NEW_TASK together with CLEAR_TASK starts
                                                        // HomeActivity on a new task and removes the sign-in
                                                        // screens, so back does not return here.
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(intent);
                                                        finish();


                                                    } else {

                                                        showMessageToast("This " + getResources().getString(R.string.app_name) + " is not registered", true);
                                                    }

                                                } else {

                                                    showMessageToast(response.getMessage(), true);

                                                }
                                            } else if (mAPIResultModel.getMessage().equalsIgnoreCase("PROCCEED_NEW_REGISTRATION")) {

                                                showMessageToast(getResources().getString(R.string.proceed_new_registration), true);

                                            } else if (mAPIResultModel.getMessage().equalsIgnoreCase("ALREADY_LOGGED_IN")) {

                                                // Only the yes button has a handler; choosing no
                                                // just closes the dialog and leaves the user on this
                                                // screen.
                                                CustomAlertDialogWithYesNo customAlertDialogWithYesNo = new CustomAlertDialogWithYesNo(LoginPasswordActivity.this, getResources().getString(R.string.alert_title),
                                                        getResources().getString(R.string.logout_message), getResources().getString(R.string.yes_button_title),
                                                        getResources().getString(R.string.no_button_title),
                                                        new CustomAlertDialogWithYesNo.OnCustomDialogClassButtonClickListener() {
                                                            @Override
                                                            public void onCustomDialogYesButtonClick(Object sender) {

                                                                // The phone number is checked again when yes is
                                                                // pressed; if it is null or empty, an error toast is
                                                                // shown and the screen closes instead of calling
                                                                // logoutAll.
                                                                if (phoneStr != null && !phoneStr.matches("")) {
                                                                    logoutAll(phoneStr);
                                                                } else {

                                                                    showMessageToast(getResources().getString(R.string.invalid_phone_number_error_message), true);
                                                                    finish();
                                                                }


                                                            }
                                                        });

                                                customAlertDialogWithYesNo.show();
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


}
