/*
 * Phone-number sign-in screen. onCreate binds and colours the views, then calls getPlatformConfig,
 * whose callback passes the config (or null) to navigateScreen; that method writes the login mode,
 * country code, links and branding into the local session and ends in setupUI, which hides the
 * progress and sets the picker's country. The sign-in button is enabled only while the
 * CountryCodePicker reports a valid number. On tap, signIn builds a digits-only number and either
 * opens LoginPasswordActivity or calls login, which requests an OTP and then opens OtpActivity.
 */
package com.dornerio.driver.signin;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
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
import com.dornerio.driver.localsession.Session;
import com.dornerio.driver.otp.OtpActivity;
import com.dornerio.driver.register.SignupWebViewActivity;
import com.dornerio.driver.splash.GetPlatformConfigOutputModel;
import com.dornerio.driver.utils.UtilMethods;
import com.hbb20.CountryCodePicker;

import de.hdodenhof.circleimageview.CircleImageView;

public class SignInActivity extends EcomProductRiderBaseActivity {

    /**
     * Checks the typed number against the selected country and supplies the country-code prefix
     * used in signIn.
     */
    private CountryCodePicker ccp;

    private ImageView logoImageView, signBgImageView, greenChillyzLogoImageView;
    private Button signInButton;
    private EditText mobileNumber;
    private TextView signUpButton, signUpButtonText1, topSignInString, signInString;
    /**
     * Its checked state is passed on as STAY_CHECKED_INTENT by both the password and OTP paths.
     */
    private CheckBox stayLoggedInCheckBox;
    private LinearLayout signInLinearLayout, registerNowLayout;
    private CircleImageView tiptapLogoImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fullscreen is requested before the content view is inflated, so the layout is laid out
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        topSignInString = findViewById(R.id.topSignInString);
        signBgImageView = findViewById(R.id.signBgImageView);
        signInLinearLayout = findViewById(R.id.signInLinearLayout);
        signInString = findViewById(R.id.signInString);
        registerNowLayout = findViewById(R.id.registerNowLayout);
        logoImageView = findViewById(R.id.logoImageView);
        signInButton = findViewById(R.id.signInButton);
        mobileNumber = findViewById(R.id.mobileNumber);
        signUpButtonText1 = findViewById(R.id.signUpButtonText1);
        signUpButton = findViewById(R.id.signUpButton);
        stayLoggedInCheckBox = findViewById(R.id.stayLoggedInCheckBox);
        ccp = findViewById(R.id.ccp);
        greenChillyzLogoImageView = findViewById(R.id.greenChillyzLogoImageView);
        tiptapLogoImageView = findViewById(R.id.tiptapLogoImageView);
        // Starts disabled and is enabled only by the validity listener below; setButtonCustomColor
        // is called again after every enabled change.
        signInButton.setEnabled(false);
        setButtonCustomColor(SignInActivity.this, signInButton);
        topSignInString.setTextColor(splashBGColor());
        signInString.setTextColor(splashBGColor());
        signUpButtonText1.setTextColor(splashBGColor());
        signUpButtonText1.setAlpha(0.5f);
        signUpButton.setTextColor(splashBGColor());
        signBgImageView.setBackgroundColor(getResources().getColor(R.color.signin_bg_color));
        signBgImageView.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.signin_bg_color)));
        // Starts the config request while the rest of the theming runs; its progress stays up
        // until setupUI or the no-internet branch dismisses it.
        getPlatformConfig();
        stayLoggedInCheckBox.setTextColor(splashBGColor());
        setCheckboxCustomColor(SignInActivity.this, stayLoggedInCheckBox);
        // On a dark splash colour, this replaces the text colours set above with their white
        // variants, including the 0.5 alpha on the secondary sign-up text.
        if (isDark(getResources().getColor(R.color.splash_bg_color))) {
            topSignInString.setTextColor(splashBGColorWhite());
            signInString.setTextColor(splashBGColorWhite());
            signUpButtonText1.setTextColor(splashBGColorWhite());
            signUpButtonText1.setAlpha(0.5f);
            signUpButton.setTextColor(splashBGColorWhite());
            stayLoggedInCheckBox.setTextColor(splashBGColorWhite());
        }
        // Only the validity callback sets the sign-in button's enabled state, so signIn runs only
        // for numbers the picker accepts.
        ccp.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValidNumber) {
                Log.v("testalpha", "hf" + isValidNumber);
                if (isValidNumber) {
                    signInButton.setEnabled(true);
                    setButtonCustomColor(SignInActivity.this, signInButton);
                } else {
                    signInButton.setEnabled(false);
                    setButtonCustomColor(SignInActivity.this, signInButton);
                }
            }
        });
        // Registering the EditText lets the picker validate each edit against the selected
        // country, which fires the validity listener above.
        ccp.registerCarrierNumberEditText(mobileNumber);
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {

            }
        });
        ccp.setDialogKeyboardAutoPopup(false);
        mobileNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });
        registerNowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sign-in screen is not finished, so going back from sign-up returns here.
                Intent intent = new Intent(SignInActivity.this, SignupWebViewActivity.class);
                startActivity(intent);
            }
        });
    }

    public void signIn() {
        // The country code is prefixed and everything but digits is stripped. For example, code
        // "91" and input "98765 43210" give "919876543210".
        String phoneNumber = ccp.getSelectedCountryCode() + mobileNumber.getText().toString();
        phoneNumber = phoneNumber.replaceAll("[^0-9]", "");

        // The empty check runs on the stripped string, so input made only of separators is judged
        // after cleanup.
        if (UtilMethods.getEmptyCheck(phoneNumber)) {
            showMessageToast(getResources().getString(R.string.empty_field_error_message), true);
            return;
        }
        // Password login goes straight to the password screen without a network call. OTP login
        // first asks the server to send a code.
        if (isLoginPassword()) {
            //Navigate with data to Password Page
            Intent intent = new Intent(SignInActivity.this, LoginPasswordActivity.class);
            // Uses the same extra keys as the OTP path, so both next screens read the number and
            // stay-logged-in flag the same way.
            intent.putExtra("DATA_INTENT", phoneNumber);
            intent.putExtra("STAY_CHECKED_INTENT", stayLoggedInCheckBox.isChecked());
            startActivity(intent);
        } else {
            //Navigate with data to OTP Page
            login(phoneNumber);

        }
    }

    /**
     * The progress is dismissed as soon as the callback arrives. A status of "false" shows the
     * server message, "121" shows error mode, and any other status opens the OTP screen with the
     * number and checkbox state. A non-network result shows the no-internet view.
     */
    public void login(String phoneStr) {
        showProgress();
        Controller.getLoginOtpData(phoneStr, SignInActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel model, boolean isFromNetwork) {
                dismissProgress();
                if (isFromNetwork) {
                    if ("false".equals(model.getStatusCode())) {
                        showMessageToast(model.getMessage(), true);
                    } else if (model.getStatusCode().equalsIgnoreCase("121")) {
                        showErrorMode();
                    } else {
                        Intent intent = new Intent(SignInActivity.this, OtpActivity.class);
                        intent.putExtra("DATA_INTENT", phoneStr);
                        intent.putExtra("STAY_CHECKED_INTENT", stayLoggedInCheckBox.isChecked());
                        startActivity(intent);
                    }
                } else {
                    showNoInternet();
                }
            }
        });

    }


    /**
     * Sends the logged-in model data to the config endpoint. A "false" status, or a success with
     * no output model, falls back to navigateScreen(null) and its defaults.
     */
    public void getPlatformConfig() {
        showProgress();
        Controller.getPlatformConfig(getLoggedInModelData(), SignInActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel model, boolean isFromNetwork) {

                if (isFromNetwork) {
                    if ("false".equals(model.getStatusCode())) {
                        // A failed config still stores defaults and runs setupUI, so the screen
                        // stays usable.
                        navigateScreen(null);
                    } else if (model.getStatusCode().equalsIgnoreCase("121")) {
                        showErrorMode();
                    } else {
                        if (model.getAPIOutputModel() != null) {
                            GetPlatformConfigOutputModel platformConfigOutputModel =
                                    (GetPlatformConfigOutputModel) model.getAPIOutputModel();
                            navigateScreen(platformConfigOutputModel);
                        } else {
                            navigateScreen(null);
                        }
                    }
                } else {
                    dismissProgress();
                    showNoInternet();
                }
            }
        });

    }

    /**
     * Defaults are empty links, country code 91 and OTP login. Values from the config are used
     * only when data, config and a non-empty vendor type are all present; otherwise the method
     * calls itself with null. That call cannot recurse again, because the null branch does not
     * recurse.
     */
    private void navigateScreen(GetPlatformConfigOutputModel model) {


        String termsUrl = "";
        String privacyUrl = "";
        int countryCode = 91;
        boolean isLoginPassword = false;
        if (model != null) {
            // matches("") is true only for an empty string, so a vendor type of "" is treated like
            // a missing one.
            if (model.getData() != null && model.getData().getConfig() != null &&
                    model.getData().getConfig().getVendorType() != null &&
                    !model.getData().getConfig().getVendorType().matches("")) {
                // The login option can override the data flag without regard to case: "Password"
                // forces password login and "otp" forces OTP. For example, a flag of false with
                // the option "PASSWORD" ends as true, and any other option keeps the flag.
                isLoginPassword = model.getData().isLoginPassword();
                countryCode = model.getData().getCountryCode();
                if (model.getData().getConfig().getLoginOption() != null && !model.getData().getConfig().getLoginOption().matches("")) {
                    if (model.getData().getConfig().getLoginOption().equalsIgnoreCase("Password")) {
                        isLoginPassword = true;
                    } else if (model.getData().getConfig().getLoginOption().equalsIgnoreCase("otp")) {
                        isLoginPassword = false;
                    }
                }
                // Each link is kept only when non-null and non-empty; otherwise the empty default
                // is stored.
                if (model.getData().getConfig().getLinks() != null) {
                    if (model.getData().getConfig().getLinks().getTerms() != null && !model.getData().getConfig().getLinks().getTerms().matches("")) {
                        termsUrl = model.getData().getConfig().getLinks().getTerms();
                    }
                    if (model.getData().getConfig().getLinks().getPrivacy() != null && !model.getData().getConfig().getLinks().getPrivacy().matches("")) {
                        privacyUrl = model.getData().getConfig().getLinks().getPrivacy();
                    }
                }

                // Colours and logo are written only in this branch. The null branch writes just
                // the four default keys, so previously stored colours and logo stay as they were.
                getLocalSession().putBoolean("CRUZO_DELIVERY_PARTNER_UPDATE_PASSWORD_AVAILABLE", isLoginPassword);
                Session.putInt("CRUZO_DELIVERY_PARTNER_PHONE_NUMBER_AVAILABLE", countryCode);
                getLocalSession().putString("CRUZO_DELIVERY_PARTNER_PRIVACY_POLICY_URL", privacyUrl);
                getLocalSession().putString("CRUZO_DELIVERY_PARTNER_TERMS_URL", termsUrl);
                getLocalSession().putString("CRUZO_DELIVERY_PARTNER_PRIMARY_COLOR", model.getData().getColors().getPrimary());
                getLocalSession().putString("CRUZO_DELIVERY_PARTNER_SECONDARY_COLOR", model.getData().getColors().getSecondary());
                getLocalSession().putString("CRUZO_DELIVERY_PARTNER_PRIMARY_LOGO", model.getData().getLogo());
                setupUI();

            } else {
                navigateScreen(null);
            }

        } else {

            // No config available: store defaults only
            getLocalSession().putBoolean("CRUZO_DELIVERY_PARTNER_UPDATE_PASSWORD_AVAILABLE", isLoginPassword);
            Session.putInt("CRUZO_DELIVERY_PARTNER_PHONE_NUMBER_AVAILABLE", countryCode);
            getLocalSession().putString("CRUZO_DELIVERY_PARTNER_PRIVACY_POLICY_URL", privacyUrl);
            getLocalSession().putString("CRUZO_DELIVERY_PARTNER_TERMS_URL", termsUrl);
            setupUI();

        }


    }

    /**
     * Ends the progress started by getPlatformConfig and applies the session-backed country code
     * to the picker, which can change which numbers count as valid.
     */
    private void setupUI() {
        dismissProgress();
        ccp.setCountryForPhoneCode(theCountryCodeFromAPI());
    }

    // Hides the keyboard when a touch lands outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        // Only UP and MOVE events on a focused EditText are checked. Views from the android.webkit
        // package are excluded.
        if (v != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE)
                && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen coordinate into the view's parent coordinates. For example,
            // with the view at screen x 100 and left 20, a touch at raw x 90 gives 10, which is
            // less than 20, so it counts as outside and the keyboard is hidden.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                UtilMethods.hideKeyboard(SignInActivity.this);
        }
        // The event is always dispatched afterwards, so hiding the keyboard never consumes the
        // touch.
        return super.dispatchTouchEvent(ev);
    }

}
