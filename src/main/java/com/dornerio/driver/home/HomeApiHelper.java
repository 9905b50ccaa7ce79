/*
 * A final class of static forwarders that call Android framework methods on a given component and
 * return the framework's result unchanged. It covers receiver registration with flags, foreground
 * start with a service type, permission rationale and self-permission checks, and notification
 * channel creation. These framework calls exist only from certain platform levels onward.
 */
package com.dornerio.driver.home;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.dornerio.driver.complete_order.CompleteOrderActivity;
import com.dornerio.driver.custom_helper_classes.EcomProductRiderBaseActivity;
import com.dornerio.driver.delivering.CustomerDeliveringActivity;
import com.dornerio.driver.delivering.DeliveringActivity;
import com.dornerio.driver.locationupdateservices.LocationUpdatesService;
import com.dornerio.driver.order.OrderDetailsActivity;
import com.dornerio.driver.splash.SplashActivity;
import com.dornerio.driver.support.HelpLiveChatActivity;

public final class HomeApiHelper {

    /**
     * The empty body means calling it has no effect.
     */
    public static void noop() {
    }

    /**
     * The six registerReceiver overloads differ only in the activity type taken. Each passes the
     * flags through and returns the first matching sticky broadcast, or null if there is none.
     */
    public static Intent registerReceiver(HomeActivity activity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return activity.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(DeliveringActivity activity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return activity.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(CustomerDeliveringActivity activity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return activity.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(CompleteOrderActivity activity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return activity.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(OrderDetailsActivity activity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return activity.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(HelpLiveChatActivity activity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return activity.registerReceiver(receiver, filter, flags);
    }

    /**
     * The three-argument startForeground also declares the foreground service type for the
     * notification it posts.
     */
    public static void startForeground(LocationUpdatesService service, int notificationId, Notification notification, int foregroundServiceType) {
        service.startForeground(notificationId, notification, foregroundServiceType);
    }

    /**
     * Returns true when the platform suggests showing an explanation before asking for this
     * permission again.
     */
    public static boolean shouldShowRationale(SplashActivity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the given permission.
     */
    public static int checkPermission(EcomProductRiderBaseActivity activity, String permission) {
        return activity.checkSelfPermission(permission);
    }

    /**
     * Only builds the channel object; it takes effect once it is registered with the
     * NotificationManager.
     */
    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
