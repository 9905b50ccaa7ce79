/*
 * Base activity for the app's screens. It shares session-backed settings such as colors, currency
 * and the stored login, along with a toolbar wiring helper, a reused progress dialog, error and
 * no-internet dialogs, and a one-shot location lookup. The location flow checks permission with
 * request code 4004 and re-enters when onRequestPermissionsResult grants it. It then checks that a
 * provider is on, opening system settings with code 4006 if none is. It tries the last known fix
 * and otherwise waits for one live update. The address is resolved through UtilMethods and passed
 * with the Location to the callback.
 */
package com.dornerio.driver.custom_helper_classes;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.dornerio.driver.R;
import com.dornerio.driver.api_controller.Controller;
import com.dornerio.driver.api_output_models.APIResultModel;
import com.dornerio.driver.localsession.Session;
import com.dornerio.driver.locationupdateservices.LocationFromLatLngModel;
import com.dornerio.driver.network.ConnectivityAndInternetAccessCheck;
import com.dornerio.driver.otp.LoginOutputModel;
import com.dornerio.driver.utils.UtilMethods;
import com.google.gson.Gson;

public class EcomProductRiderBaseActivity extends AppCompatActivity {

    /**
     * Loaded once in onCreate. It is null when no login JSON is stored, so subclasses must read it
     * after super.onCreate and handle null.
     */
    protected LoginOutputModel loginOutputModel;
    /**
     * Created lazily by getLocalSession; always go through that method.
     */
    private Session localSession;
    /**
     * A single dialog is built on first use and reused, so repeated showProgress calls never stack
     * dialogs.
     */
    private Dialog progressDialog;
    private ErrorDialog errorDialog;
    private NoInternetDialog noInternetDialog;
    /**
     * Kept so a permission grant can restart checkPermissionAll with the same callback.
     */
    private LocationControllerCallback locationControllerCallback;
    /**
     * Kept so onDestroy can remove a pending location request.
     */
    private LocationListener locationListener;

    public interface LogoutCallback {
        void logoutClicked();
    }

    public interface OfflineButtonCall {
        void offlineButtonClicked(String status);
    }

    public interface LocationControllerCallback {
        void getLocationFromFused(String address, String city, Location location);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginOutputModel = getLoggedInModelData();
    }

    public Session getLocalSession() {
        if (localSession == null) {
            localSession = new Session(this);
        }
        return localSession;
    }

    public LoginOutputModel getLoggedInModelData() {
        // Returns null when the key is missing; otherwise Gson maps the stored JSON onto
        // LoginOutputModel.
        String json = getLocalSession().getString("CRUZO_DELIVERY_PARTNER_LOGIN_PREF", null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, LoginOutputModel.class);
    }

    /**
     * Each toolbar view is looked up in the given activity and skipped when absent, so layouts can
     * include any subset of them.
     */
    public void setToolbar(final Activity activity, boolean isBackEnabled, String title, String offlineText,
                           final LogoutCallback logoutCallback, final OfflineButtonCall offlineButtonCall) {
        View backButton = activity.findViewById(R.id.backButton);
        TextView toolbarTitle = activity.findViewById(R.id.toolbarTitle);
        View logoutButton = activity.findViewById(R.id.logoutButton);
        final TextView offlineButton = activity.findViewById(R.id.offlineButton);
        if (backButton != null) {
            backButton.setVisibility(isBackEnabled ? View.VISIBLE : View.GONE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onBackPressed();
                }
            });
        }
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
        if (logoutButton != null) {
            logoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (logoutCallback != null)
                        logoutCallback.logoutClicked();
                }
            });
        }
        if (offlineButton != null) {
            // matches("") is true only for the empty string, so null or empty text keeps the label
            // from the layout.
            if (offlineText != null && !offlineText.matches(""))
                offlineButton.setText(offlineText);
            offlineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (offlineButtonCall != null)
                        offlineButtonCall.offlineButtonClicked(offlineButton.getText().toString());
                }
            });
        }
    }

    public void showProgress() {
        // Runs on the UI thread so network callbacks on other threads can call it. isFinishing
        // keeps the dialog from showing on an activity that is closing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = new Dialog(EcomProductRiderBaseActivity.this);
                    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    progressDialog.setContentView(R.layout.progress_dialog_layout);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setCancelable(false);
                }
                if (!progressDialog.isShowing() && !isFinishing())
                    progressDialog.show();
            }
        });
    }

    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    public void showMessageToast(String message, boolean isLong) {
        Toast.makeText(this, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void showErrorMode() {
        // Any progress dialog is closed first. If an error dialog is already showing, no second
        // one is stacked.
        dismissProgress();
        if (errorDialog != null && errorDialog.isShowing())
            return;
        errorDialog = new ErrorDialog(this, new ErrorDialog.OnNoInternetDialogClickListener() {
            @Override
            public void onOkClick() {
                errorDialog.dismiss();
            }
        });
        errorDialog.show();
    }

    public void showNoInternet() {
        dismissProgress();
        if (noInternetDialog != null && noInternetDialog.isShowing())
            return;
        // The flag passed to the dialog is true only when airplane mode is off.
        noInternetDialog = new NoInternetDialog(this, !ConnectivityAndInternetAccessCheck.isAirplaneModeOn(this), new NoInternetDialog.OnNoInternetDialogClickListener() {
            @Override
            public void onOkClick() {
                noInternetDialog.dismiss();
            }
        });
        noInternetDialog.show();
    }

    /**
     * Returns the color resource when the session value is missing or empty; otherwise the stored
     * string is parsed by UtilMethods.parseColor.
     */
    private int sessionColor(String key, int defaultColorId) {
        String color = getLocalSession().getString(key, "");
        if (color == null || color.matches(""))
            return ContextCompat.getColor(this, defaultColorId);
        return UtilMethods.parseColor(color);
    }

    public int getAppPrimaryColor() {
        return sessionColor("CRUZO_DELIVERY_PARTNER_PRIMARY_COLOR", R.color.app_primary_color);
    }

    public int getAppSecondaryColor() {
        return sessionColor("CRUZO_DELIVERY_PARTNER_SECONDARY_COLOR", R.color.app_secondary_color);
    }

    public int getAppIconColor() {
        return getAppPrimaryColor();
    }

    public int secondaryTextColor() {
        return ContextCompat.getColor(this, R.color.secondary_text_color);
    }

    public int splashBGColor() {
        return ContextCompat.getColor(this, R.color.splash_bg_color);
    }

    public int splashBGColorWhite() {
        return Color.WHITE;
    }

    public boolean isDark(int color) {
        // Example: black has luminance 0 and counts as dark, so textColorOn picks white; white has
        // luminance 1.0, so black text is used.
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    private int textColorOn(int backgroundColor) {
        return isDark(backgroundColor) ? Color.WHITE : Color.BLACK;
    }

    public void setButtonCustomColor(Activity activity, Button button) {
        // Disabled buttons are tinted gray whatever the theme. The tint does not track state, so
        // call this again after changing enabled.
        int color = button.isEnabled() ? getAppPrimaryColor() : ContextCompat.getColor(activity, R.color.gray_color);
        button.setBackgroundTintList(ColorStateList.valueOf(color));
        button.setTextColor(textColorOn(color));
    }

    public void setDirectionsUICustomColor(Activity activity, LinearLayout layout, TextView first, TextView second, TextView third) {
        layout.setBackgroundColor(getAppPrimaryColor());
        // Null text views are skipped, so callers may pass fewer than three.
        for (TextView textView : new TextView[]{first, second, third}) {
            if (textView != null)
                textView.setTextColor(textColorOn(getAppPrimaryColor()));
        }
    }

    public void setCheckboxCustomColor(Activity activity, CheckBox checkBox) {
        checkBox.setButtonTintList(ColorStateList.valueOf(getAppPrimaryColor()));
    }

    public String getCurrencyStr() {
        return getLocalSession().getString("CRUZO_DELIVERY_PARTNER_LOGIN_CURRENCY", getResources().getString(R.string.currency_string));
    }

    public boolean isLoginPassword() {
        return getLocalSession().getBoolean("CRUZO_DELIVERY_PARTNER_UPDATE_PASSWORD_AVAILABLE", false);
    }

    public int theCountryCodeFromAPI() {
        // Falls back to 91 when the session has no value stored.
        return getLocalSession().getInt("CRUZO_DELIVERY_PARTNER_PHONE_NUMBER_AVAILABLE", 91);
    }

    public String termsUrl() {
        return getLocalSession().getString("CRUZO_DELIVERY_PARTNER_TERMS_URL", "");
    }

    public String privacyPolicyUrl() {
        return getLocalSession().getString("CRUZO_DELIVERY_PARTNER_PRIVACY_POLICY_URL", "");
    }

    /**
     * Shows progress until the callback arrives. A failure that did not come from the network
     * opens the no-internet dialog, status "121" opens the error dialog, and any other status
     * shows the server message as a toast.
     */
    public void logoutAll(String phone) {
        showProgress();
        Controller.logOutFromAllDevice(phone, this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel model, boolean isFromNetwork) {
                dismissProgress();
                if (isFromNetwork) {
                    if (model.getStatusCode().equalsIgnoreCase("121")) {
                        showErrorMode();
                    } else {
                        showMessageToast(model.getMessage(), false);
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }

    private boolean hasLocationPermission() {
        // Either fine or coarse permission is enough to continue.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Each call replaces the stored callback, so only the latest caller is resumed after a
     * permission result.
     */
    public void checkPermissionAll(final LocationControllerCallback callback) {
        locationControllerCallback = callback;
        if (!hasLocationPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 4004);
            return;
        }
        final LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Read before the enabled check and used later to choose the provider for live updates.
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isLocationEnabled()) {
            // Stops here. onActivityResult resumes the flow once the settings screen returns.
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 4006);
            return;
        }
        // GPS's cached fix is tried first and the network provider's second; either avoids waiting
        // for a new fix.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null)
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            sendLocation(callback, location);
        } else {
            // A zero interval and distance ask for the first available fix, and the listener
            // removes itself after that fix, so exactly one location is delivered.
            locationManager.requestLocationUpdates(gpsEnabled ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER, 0, 0, locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location newLocation) {
                    locationManager.removeUpdates(this);
                    sendLocation(callback, newLocation);
                }
            }, Looper.getMainLooper());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending one-shot request so no location reaches a destroyed activity.
        if (locationListener != null)
            ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(locationListener);
    }

    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** The settings screen always answers RESULT_CANCELED: hand the activity's 4003 handler whether location is now on. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The re-dispatch reaches a subclass override through normal method dispatch. If none
        // exists, this method sees code 4003 and only calls super, so it cannot loop.
        if (requestCode == 4006)
            onActivityResult(4003, isLocationEnabled() ? RESULT_OK : RESULT_CANCELED, data);
    }

    private void sendLocation(LocationControllerCallback callback, Location location) {
        // When no address can be resolved, empty strings are sent, so the callback still gets the
        // Location.
        LocationFromLatLngModel address = UtilMethods.getAddressFromGeoCoder(this, location);
        if (address != null)
            callback.getLocationFromFused(address.getAddressStr(), address.getCountryAddress(), location);
        else
            callback.getLocationFromFused("", "", location);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant restarts the whole flow. A denial clears progress and explains why with a long
        // toast.
        if (requestCode == 4004 && locationControllerCallback != null) {
            if (hasLocationPermission())
                checkPermissionAll(locationControllerCallback);
            else {
                dismissProgress();
                showMessageToast(getResources().getString(R.string.location_permission_required), true);
            }
        }
    }
}
