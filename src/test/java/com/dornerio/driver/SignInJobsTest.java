/*
 * Drives the launch, sign-in, platform-config, registration, update-check and connectivity flows
 * through real activities against the local backend. Each test sets up backend state first, by
 * editing config() or stopping the server. It then opens a screen, presses views, and waits for
 * the next activity, toast or dialog. Finally it checks the backend's records and the Session
 * entries the app wrote. The private helpers chain together: signInScreen waits for platform
 * config and fills the form, otpScreen presses sign-in from there, and tick plus enterOtp submit a
 * code. The rules_ tests call Controller directly to pin down its result codes and its dialog
 * handling.
 */
package com.dornerio.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dornerio.driver.api_controller.Controller;
import com.dornerio.driver.api_output_models.APIResultModel;
import com.dornerio.driver.custom_helper_classes.ErrorDialog;
import com.dornerio.driver.custom_helper_classes.InAppUpdateDemoManager;
import com.dornerio.driver.custom_helper_classes.NoInternetDialog;
import com.dornerio.driver.custom_helper_classes.WebAppInterface;
import com.dornerio.driver.custom_ui.CustomAlertDialogWithYesNo;
import com.dornerio.driver.home.HomeActivity;
import com.dornerio.driver.localsession.Session;
import com.dornerio.driver.otp.OtpActivity;
import com.dornerio.driver.register.SignupWebViewActivity;
import com.dornerio.driver.signin.LoginPasswordActivity;
import com.dornerio.driver.signin.SignInActivity;
import com.dornerio.driver.splash.SplashActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.hbb20.CountryCodePicker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Arrays;

/** J1-J6, J25, J26: launch, sign-in, platform config, registration, update check, dialogs; Controller result and dialog rules. */
public class SignInJobsTest extends RiderTestBase {
    /**
     * Holds the connectivity flag that askOtp receives with each Controller result. It is kept in
     * a field so the tests can read it after the wait.
     */
    private boolean connected;

    @Test
    public void j1_launchAndRoute() {
        SplashActivity splash = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // SplashActivity asks for location access with request code 4005.
        assertEquals(4005, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        grantPermissions();
        // A new int array is filled with zeros, and 0 is PERMISSION_GRANTED, so this replays the
        // callback as if every permission were allowed.
        splash.onRequestPermissionsResult(4005, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // With no saved login, the splash routes to sign-in.
        assertNext(splash, SignInActivity.class);
        signIn();
        // After signIn has stored the login entries, a fresh splash goes straight to HomeActivity.
        assertNext(start(SplashActivity.class, new Intent(Intent.ACTION_MAIN)), HomeActivity.class);
        // The stored login stays in place, yet clearing only this flag routes the next launch back
        // to sign-in.
        session().putBoolean("CRUZO_DELIVERY_PARTNER_STAY_CHECK_IN", false);
        assertNext(start(SplashActivity.class, new Intent(Intent.ACTION_MAIN)), SignInActivity.class);
    }

    @Test
    public void j2_signInWithOtp() {
        OtpActivity otp = otpScreen();
        String first = backend.lastOtp(RIDER_MOBILE);
        tick(otp);
        // Picks a code that cannot match the real one. For example, if the backend generated
        // "0000" the test enters "1111"; otherwise it enters "0000".
        enterOtp(otp, first.equals("0000") ? "1111" : "0000");
        waitForToast(string(R.string.otp_valid));
        // A wrong code must neither open another screen nor close the OTP screen.
        assertNull(shadowOf(otp).getNextStartedActivity());
        assertFalse(otp.isFinishing());
        // Resending stores a new code for the number, so the next line reads the replacement, not
        // the first code.
        click(otp, R.id.resendOtp);
        waitForToast(string(R.string.resend_otp_message));
        enterOtp(otp, backend.lastOtp(RIDER_MOBILE));
        assertNext(otp, HomeActivity.class);
        assertTrue(session().getString("CRUZO_DELIVERY_PARTNER_LOGIN_PREF", "").contains("dp1001"));
        assertTrue(session().getBoolean("CRUZO_DELIVERY_PARTNER_STAY_CHECK_IN", false));
        // The FCM token the backend recorded at login must equal the one the app saved locally.
        assertEquals(backend.rider().get("fcmToken").getAsString(), session().getString("CRUZO_DELIVERY_PARTNER_FCM_TOKEN", null));
    }

    @Test
    public void j3_signInWithPassword() {
        // The config is changed before SignInActivity loads it, so the screen takes the password
        // path instead of OTP.
        backend.config().getAsJsonObject("config").addProperty("loginOption", "Password");
        SignInActivity signIn = signInScreen();
        click(signIn, R.id.signInButton);
        LoginPasswordActivity password = next(signIn, LoginPasswordActivity.class);
        ((EditText) password.findViewById(R.id.passwordTextView)).setText("rider123");
        ((CheckBox) password.findViewById(R.id.checkbox1)).setChecked(true);
        click(password, R.id.proceedButton);
        // With only checkbox1 ticked, proceed is refused with the terms toast. Both boxes are
        // needed.
        waitForToast(string(R.string.agree_terms_to_continue));
        ((CheckBox) password.findViewById(R.id.checkbox)).setChecked(true);
        // Replaces FirebaseMessaging's static singleton so that getToken fails at once with
        // SERVICE_NOT_AVAILABLE. The click is expected to end in an ErrorDialog instead of a login
        // request.
        ReflectionHelpers.setStaticField(FirebaseMessaging.class, "instance", new FirebaseMessaging() {
            @Override
            public Task<String> getToken() {
                return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
            }
        });
        click(password, R.id.proceedButton);
        // Clears the override right after the failing click, so the retry below can fetch a token
        // and reach HomeActivity.
        ReflectionHelpers.setStaticField(FirebaseMessaging.class, "instance", null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        click(password, R.id.proceedButton);
        assertNext(password, HomeActivity.class);
        assertTrue(session().getString("CRUZO_DELIVERY_PARTNER_LOGIN_PREF", "").contains("dp1001"));
    }

    @Test
    public void j4_alreadyLoggedInLogsOutOtherDevices() {
        // signIn leaves "test-fcm-token" on the backend rider. This login sends the app's own
        // token, which differs from it, so the backend answers ALREADY_LOGGED_IN.
        signIn();
        OtpActivity otp = otpScreen();
        tick(otp);
        enterOtp(otp, backend.lastOtp(RIDER_MOBILE));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialogWithYesNo);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.logout_message), ((TextView) dialog.findViewById(R.id.dialogMessage)).getText().toString());
        // Choosing yes calls logoutAll. The backend then drops every access token and the stored
        // fcmToken, as the next assertion checks.
        dialog.findViewById(R.id.dialogYesButton).performClick();
        waitForToast("Logged out from all devices");
        assertFalse(backend.rider().has("fcmToken"));
        // With no token recorded any more, pressing proceed again logs in and saves the new token.
        click(otp, R.id.proceedButton);
        assertNext(otp, HomeActivity.class);
        assertEquals(backend.rider().get("fcmToken").getAsString(), session().getString("CRUZO_DELIVERY_PARTNER_FCM_TOKEN", null));
    }

    @Test
    public void j5_platformConfigStored() {
        // countryCode is added at the top level of the platform config, next to the nested
        // "config" object.
        backend.config().addProperty("countryCode", 44);
        SignInActivity signIn = start(SignInActivity.class, new Intent());
        // A non-empty terms URL shows that the config reply has been applied to the activity.
        waitFor(() -> !signIn.termsUrl().isEmpty());
        assertFalse(signIn.isLoginPassword());
        assertEquals(44, signIn.theCountryCodeFromAPI());
        assertEquals(backend.url() + "terms", signIn.termsUrl());
        assertEquals(backend.url() + "privacy", signIn.privacyPolicyUrl());
        assertEquals(Color.parseColor("#FC8019"), signIn.getAppPrimaryColor());
        assertEquals("44", ((CountryCodePicker) signIn.findViewById(R.id.ccp)).getSelectedCountryCode());
        // An empty vendorType makes the second screen dismiss its dialog without taking the
        // country code, so the default 91 remains.
        backend.config().getAsJsonObject("config").addProperty("vendorType", "");
        SignInActivity noVendor = start(SignInActivity.class, new Intent());
        // Waiting for the latest dialog to close is the only sign that this config reply was
        // handled.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(91, noVendor.theCountryCodeFromAPI());
    }

    @Test
    public void j6_registerNow() {
        SignInActivity signIn = start(SignInActivity.class, new Intent());
        click(signIn, R.id.registerNowLayout);
        SignupWebViewActivity signup = next(signIn, SignupWebViewActivity.class);
        WebView webView = signup.findViewById(R.id.signupWebView);
        // The sign-up WebView must load the backend's register page.
        assertEquals(backend.url() + "register", shadowOf(webView).getLastLoadedUrl());
        ((WebAppInterface) shadowOf(webView).getJavascriptInterface("Android")).onButtonClick("done");
        assertTrue(signup.isFinishing());
    }

    @Test
    public void j25_inAppUpdateCheck() {
        signIn();
        HomeActivity home = start(HomeActivity.class, new Intent(context, HomeActivity.class));
        Integer[] versionCode = new Integer[1];
        // The manager is a private field of HomeActivity, so it is read by reflection. The
        // listener is attached after the home screen is set up.
        InAppUpdateDemoManager manager = ReflectionHelpers.getField(home, "inAppUpdateManager");
        manager.addUpdateInfoListener(code -> versionCode[0] = code);
        waitFor(() -> versionCode[0] != null);
        assertEquals(0, (int) versionCode[0]);
        // A reported code of 0 must not start an update flow, so no IntentSender request may be
        // made.
        assertNull(shadowOf(home).getLastIntentSenderRequest());
    }

    @Test
    public void j26_noInternetAndErrorDialogs() {
        setOnline(false);
        start(SignInActivity.class, new Intent());
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoInternetDialog);
        // While offline, SignInActivity opens NoInternetDialog before making any request.
        assertEquals(string(R.string.no_internet), dialogText(R.id.titleTV));
        // the app reads it through Settings.System, which a phone redirects to Global and Robolectric does not
        Settings.System.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        start(SignInActivity.class, new Intent());
        // With airplane mode on, the same dialog shows the aeroplane message instead.
        assertEquals(string(R.string.check_aeroplane_message), dialogText(R.id.msgTV));
        setOnline(true);
        // The network is back but the server is down, so the request fails and the screen must
        // show the generic error dialog.
        backend.stop();
        start(SignInActivity.class, new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        assertEquals(string(R.string.error_msg), dialogText(R.id.msgTV));
    }

    @Test
    public void rules_controllerResults() {
        // The backend does not know this number and replies with Success false and
        // "mobile_not_found". Controller reports that as status code "false", keeps the message,
        // and marks the call as connected.
        APIResultModel result = askOtp("910000000000");
        assertEquals("false", result.getStatusCode());
        assertEquals("mobile_not_found", result.getMessage());
        assertTrue(connected);
        backend.stop();
        // With the server stopped, the request fails and Controller reports status code "121".
        assertEquals("121", askOtp(RIDER_MOBILE).getStatusCode());
        setOnline(false);
        askOtp(RIDER_MOBILE);
        // Offline, Controller reports the call as not connected.
        assertFalse(connected);
    }

    @Test
    public void rules_errorDialogTakesDownProgress() {
        backend.stop();
        start(SignInActivity.class, new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        // Every dialog other than the ErrorDialog, such as the progress dialog opened for the
        // request, must be closed by the time the error shows.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            assertTrue(dialog instanceof ErrorDialog || !dialog.isShowing());
    }

    private SignInActivity signInScreen() {
        SignInActivity signIn = start(SignInActivity.class, new Intent());
        // Typing the number before the config arrives could race with the screen's own setup, so
        // the helper waits first.
        waitFor(() -> !signIn.termsUrl().isEmpty());
        ((EditText) signIn.findViewById(R.id.mobileNumber)).setText("9876543210");
        ((CheckBox) signIn.findViewById(R.id.stayLoggedInCheckBox)).setChecked(true);
        // The number plus the stay-logged-in tick must be enough to enable the button.
        assertTrue(signIn.findViewById(R.id.signInButton).isEnabled());
        return signIn;
    }

    private OtpActivity otpScreen() {
        SignInActivity signIn = signInScreen();
        click(signIn, R.id.signInButton);
        return next(signIn, OtpActivity.class);
    }

    /**
     * Both boxes are needed. j3 shows that ticking checkbox1 alone is refused with a toast.
     */
    private void tick(Activity activity) {
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.checkbox1)).setChecked(true);
    }

    private void enterOtp(OtpActivity otp, String code) {
        ((EditText) otp.findViewById(R.id.otp_view)).setText(code);
        click(otp, R.id.proceedButton);
    }

    /**
     * Unlike next, this only checks which activity was started and does not start it. It is used
     * where the test ends on that screen.
     */
    private void assertNext(Activity from, Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
    }

    private void grantPermissions() {
        // Grants the permissions in the application shadow before the callback is replayed, so the
        // app's own permission checks after the callback also pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
    }

    private Session session() {
        return new Session(context);
    }

    private String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private APIResultModel askOtp(String mobile) {
        APIResultModel[] result = new APIResultModel[1];
        // Both the result and the connectivity flag are captured, so a test can check either one.
        Controller.getLoginOtpData(mobile, context, (model, isConnected) -> {
            result[0] = model;
            connected = isConnected;
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }
}
