/*
 * Foreground service that follows the device location while the partner is online. On start it
 * reads the stored login from Session and posts an ongoing low-importance notification. It then
 * registers one listener with the GPS and network providers, whichever the device has, asking for
 * updates every 10 seconds. Each fix is broadcast locally with the Location attached and passed to
 * Controller.createStatusCheck with the partner ID captured at start. onDestroy unregisters the
 * listener.
 */
package com.dornerio.driver.locationupdateservices;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dornerio.driver.R;
import com.dornerio.driver.api_controller.Controller;
import com.dornerio.driver.api_output_models.APIResultModel;
import com.dornerio.driver.home.HomeApiHelper;
import com.dornerio.driver.localsession.Session;
import com.dornerio.driver.otp.LoginOutputModel;
import com.google.gson.Gson;

public class LocationUpdatesService extends Service {

    /**
     * The action and extra names are built from this prefix, so receivers must use the same full
     * strings.
     */
    private static final String PACKAGE_NAME = "com.release.eatosrider.locationupdateservices";
    private static final String ACTION_BROADCAST = PACKAGE_NAME + ".broadcast";
    private static final String EXTRA_LOCATION = PACKAGE_NAME + ".location";
    private static final String CHANNEL_ID = "location_updates_channel";
    /**
     * A fixed ID means repeated starts update the same notification instead of adding new ones.
     */
    private static final int NOTIFICATION_ID = 12345678;
    /**
     * Minimum of 10000 ms between updates. The minimum distance passed below is 0, so only time
     * limits how often updates come.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;

    private LocationManager locationManager;
    /**
     * Captured in onStartCommand and used by every fix; a later login change is seen only on the
     * next start.
     */
    private String deliveryPartnerID;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Intent intent = new Intent(ACTION_BROADCAST);
            intent.putExtra(EXTRA_LOCATION, location);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            // The reply is ignored; nothing is retried, and the next fix simply reports again.
            Controller.createStatusCheck(deliveryPartnerID, location.getLatitude(), location.getLongitude(), LocationUpdatesService.this, new Controller.ApiControllerCallback() {
                @Override
                public void getDataFromApi(APIResultModel apiResultModel, boolean isConnected) {
                }
            });
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Gson returns null for an empty string, and the next line turns that null into a null ID.
        LoginOutputModel loginOutputModel = new Gson().fromJson(new Session(this)
                .getString("CRUZO_DELIVERY_PARTNER_LOGIN_PREF", ""), LoginOutputModel.class);
        deliveryPartnerID = loginOutputModel == null ? null : loginOutputModel.getData().getDeliveryPartnerID();

        // The channel must exist before the notification that uses it is posted; creating a
        // channel that already exists does not duplicate it.
        getSystemService(NotificationManager.class).createNotificationChannel(
                HomeApiHelper.createChannel(CHANNEL_ID, getString(R.string.location_updates_channel), NotificationManager.IMPORTANCE_LOW));
        HomeApiHelper.startForeground(this, NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_notification_icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.location_updates_text))
                .setOngoing(true)
                .build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        // no login stored: stop, but only after startForeground, which a foreground start must reach
        if (loginOutputModel == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            // Each provider is tried in turn and any absent one is skipped, so a device with only
            // one of them still gets updates.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.getAllProviders().contains(provider)) {
                    // Callbacks are delivered on the main looper.
                    locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL_IN_MILLISECONDS, 0, locationListener, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            // Without location permission the request throws. stopSelf then ends the service, even
            // though this call still returns START_STICKY.
            e.printStackTrace();
            stopSelf();
        }
        // START_STICKY asks the system to restart the service after it is killed, which calls
        // onStartCommand again with a null intent; the intent is not read here.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // locationManager stays null when the no-login branch stopped early, and this check skips
        // removeUpdates in that case.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }
}
