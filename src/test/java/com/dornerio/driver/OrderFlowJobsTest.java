package com.dornerio.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dornerio.driver.complete_order.CompleteOrderActivity;
import com.dornerio.driver.delivering.CustomerDeliveringActivity;
import com.dornerio.driver.delivering.DeliveringActivity;
import com.dornerio.driver.home.HomeActivity;
import com.dornerio.driver.localsession.Session;
import com.dornerio.driver.locationupdateservices.LocationUpdatesService;
import com.dornerio.driver.notifications.MyFirebaseMessagingService;
import com.dornerio.driver.order.OrderDetailsActivity;
import com.dornerio.driver.order.OrdersEarningDetailsActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** J8-J13, J27, J28, the cash-on-delivery confirm and location turned on from settings: the order flow from the dashboard to completion. */
public class OrderFlowJobsTest extends RiderTestBase {

    /**
     * Every test starts signed in with fine location granted and a current GPS fix, which the
     * screens need before their main buttons act.
     */
    @Before
    public void signedInWithFix() {
        signIn();
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        fix(12.9719, 77.6412);
    }

    private void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Stamps the fix with the current time, so it is as fresh as a real one.
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /**
     * Screens read the order id from the DATA_INTENT extra.
     */
    private <T extends Activity> T open(Class<T> type, String orderId) {
        return start(type, new Intent(context, type).putExtra("DATA_INTENT", orderId));
    }

    /**
     * getMapAsync hands the map to a callback on the main looper. The one-element array lets the
     * lambda store it, and waitFor runs the looper until it arrives.
     */
    private GoogleMap map(FragmentActivity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapFragment)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    /**
     * This is the backend's own object, so setStatus changes what the app is served on its next
     * fetch.
     */
    private JsonObject order(String id) {
        return backend.order(id);
    }

    private String status(String id) {
        return order(id).get("status").getAsString();
    }

    private void setStatus(String id, String status) {
        order(id).addProperty("status", status);
    }

    /**
     * Builds the message as it would arrive from FCM and hands it straight to the service. The
     * title carries the status and message_id the order.
     */
    private void push(String title, String orderId) {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("to")
                .addData("title", title).addData("message_id", orderId).addData("body", title).build());
    }

    /**
     * The status is set first so the screen opens in the completion state. A non-empty
     * currentBalance is taken as the sign that the order has loaded.
     */
    private CompleteOrderActivity completion(String orderId) {
        setStatus(orderId, "REACHED_DELIVERY_LOCATION");
        CompleteOrderActivity complete = open(CompleteOrderActivity.class, orderId);
        waitFor(() -> !text(complete, R.id.currentBalance).isEmpty());
        return complete;
    }

    /**
     * Example: 1234.5 becomes the currency string, a space, then "1234.50".
     */
    private String money(JsonObject values, String key) {
        return string(R.string.currency_string) + " " + String.format("%.2f", values.get(key).getAsDouble());
    }

    @Test
    public void j8_dashboard() {
        HomeActivity home = start(HomeActivity.class, new Intent(context, HomeActivity.class));
        JsonObject earnings = backend.earnings().getAsJsonObject("earnings");
        waitFor(() -> home.findViewById(R.id.orderCardLayout).getVisibility() == View.VISIBLE
                && money(earnings, "today").equals(text(home, R.id.todayEarningTextView)));
        assertEquals(money(earnings, "thisWeek"), text(home, R.id.weekEarningTextView));
        assertEquals(money(earnings, "thismonth"), text(home, R.id.monthEarningTextView));
        assertEquals("Order #1001", text(home, R.id.orderNumberTextView));
        click(home, R.id.orderCardLayout);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ord1001", intent.getStringExtra("DATA_INTENT"));

        // A fresh HomeActivity is needed so the card is fetched again with the ACCEPTED status,
        // which routes to DeliveringActivity instead of the details screen.
        setStatus("ord1001", "ACCEPTED");
        HomeActivity accepted = start(HomeActivity.class, new Intent(context, HomeActivity.class));
        waitFor(() -> accepted.findViewById(R.id.orderCardLayout).getVisibility() == View.VISIBLE);
        click(accepted, R.id.orderCardLayout);
        intent = shadowOf(accepted).getNextStartedActivity();
        assertEquals(DeliveringActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ord1001", intent.getStringExtra("DATA_INTENT"));
    }

    @Test
    public void j9_acceptAssignedOrder() {
        OrderDetailsActivity details = open(OrderDetailsActivity.class, "ord1001");
        GoogleMap map = map(details);
        waitFor(() -> !map.getPolylines().isEmpty());
        assertEquals("Order #1001", text(details, R.id.orderNumber));
        assertEquals("Anita Sharma", text(details, R.id.personName));
        assertEquals(2, map.getMarkers().size());
        click(details, R.id.reachedLocation);
        next(details, DeliveringActivity.class);
        assertEquals("ACCEPTED", status("ord1001"));
    }

    /**
     * performClick runs the listener even on a disabled view. So the tap on a not-ready order
     * still reaches the order_not_ready toast and must leave the status alone.
     */
    @Test
    public void j10_reachRestaurantAndPickUp() {
        setStatus("ord1003", "REACHED_PARTNER");
        DeliveringActivity notReady = open(DeliveringActivity.class, "ord1003");
        waitFor(() -> text(notReady, R.id.reachedLocation).equals(string(R.string.order_picked_up)));
        assertFalse(notReady.findViewById(R.id.reachedLocation).isEnabled());
        click(notReady, R.id.reachedLocation);
        waitForToast(string(R.string.order_not_ready));
        assertEquals("REACHED_PARTNER", status("ord1003"));

        setStatus("ord1001", "ACCEPTED");
        DeliveringActivity delivering = open(DeliveringActivity.class, "ord1001");
        // Waits for both markers so the order has loaded before the tap.
        waitFor(() -> map(delivering).getMarkers().size() == 2);
        // The first tap marks the restaurant reached; the second, after the label changes, marks
        // the pickup.
        click(delivering, R.id.reachedLocation);
        waitFor(() -> text(delivering, R.id.reachedLocation).equals(string(R.string.order_picked_up)));
        assertEquals("REACHED_PARTNER", status("ord1001"));
        click(delivering, R.id.reachedLocation);
        next(delivering, CustomerDeliveringActivity.class);
        assertEquals("PICKED_UP", status("ord1001"));
    }

    @Test
    public void j11_reachCustomer() {
        setStatus("ord1001", "PICKED_UP");
        CustomerDeliveringActivity delivering = open(CustomerDeliveringActivity.class, "ord1001");
        GoogleMap map = map(delivering);
        waitFor(() -> !map.getPolylines().isEmpty());
        assertEquals("Showing directions to Anita Sharma", text(delivering, R.id.showingDirection));
        click(delivering, R.id.reachedLocation);
        next(delivering, CompleteOrderActivity.class);
        assertEquals("REACHED_DELIVERY_LOCATION", status("ord1001"));

        // Removing addressID checks that reaching the customer still works for an order with no
        // address.
        order("ord1002").getAsJsonObject("order").remove("addressID");
        setStatus("ord1002", "PICKED_UP");
        CustomerDeliveringActivity noAddress = open(CustomerDeliveringActivity.class, "ord1002");
        waitFor(() -> !text(noAddress, R.id.orderNumber).isEmpty());
        click(noAddress, R.id.reachedLocation);
        next(noAddress, CompleteOrderActivity.class);
        assertEquals("REACHED_DELIVERY_LOCATION", status("ord1002"));
    }

    @Test
    public void j12_completeDeliveredOrFailed() {
        CompleteOrderActivity complete = completion("ord1001");
        assertEquals(string(R.string.delivered), text(complete, R.id.delivered));
        click(complete, R.id.delivered);
        waitFor(complete::isFinishing);
        assertEquals("DELIVERED", status("ord1001"));

        // Spinner position 2 picks the reason "Customer refused the order". That switches the
        // button to delivery_incomplete and is saved as the order's message.
        CompleteOrderActivity failing = completion("ord1003");
        ((Spinner) failing.findViewById(R.id.tempSpinner)).setSelection(2);
        waitFor(() -> text(failing, R.id.delivered).equals(string(R.string.delivery_incomplete)));
        click(failing, R.id.delivered);
        waitFor(failing::isFinishing);
        assertEquals("FAILED", status("ord1003"));
        assertEquals("Customer refused the order", order("ord1003").get("message").getAsString());
    }

    @Test
    public void j13_rateCustomerAndWriteReview() {
        CompleteOrderActivity complete = completion("ord1001");
        ((ViewGroup) complete.findViewById(R.id.ratingBar)).getChildAt(3).performClick();
        ((EditText) complete.findViewById(R.id.commentEditText)).setText("Came down to the gate");
        // The fourth star (child index 3) was tapped, so a rating of 4 is expected.
        click(complete, R.id.delivered);
        waitFor(complete::isFinishing);
        JsonObject rating = order("ord1001").getAsJsonObject("customerRating");
        assertEquals(4, rating.get("rating").getAsInt());
        assertEquals("Came down to the gate", rating.get("message").getAsString());

        // For a past order, the star tap saves the rating at once (rating_added toast), and the
        // review is sent separately.
        OrdersEarningDetailsActivity details = open(OrdersEarningDetailsActivity.class, "ord0903");
        waitFor(() -> details.findViewById(R.id.ratingLayout).getVisibility() == View.VISIBLE);
        ((ViewGroup) details.findViewById(R.id.ratingBar)).getChildAt(4).performClick();
        waitForToast(string(R.string.rating_added));
        click(details, R.id.writeReview);
        ((EditText) details.findViewById(R.id.commentEditText)).setText("Friendly and quick");
        click(details, R.id.submitReviewButton);
        waitForToast(string(R.string.review_added));
        assertEquals(5, order("ord0903").getAsJsonObject("customerRating").get("rating").getAsInt());
        assertEquals("Friendly and quick", order("ord0903").getAsJsonObject("customerRating").get("message").getAsString());
    }

    @Test
    public void j27_orderStatusPushes() {
        setStatus("ord1003", "REACHED_PARTNER");
        DeliveringActivity delivering = open(DeliveringActivity.class, "ord1003");
        waitFor(() -> text(delivering, R.id.reachedLocation).equals(string(R.string.order_picked_up)));
        assertFalse(delivering.findViewById(R.id.reachedLocation).isEnabled());
        // Readiness is read from the nested order's status, which is separate from the rider's
        // status. The push is what makes the open screen fetch it again.
        order("ord1003").getAsJsonObject("order").addProperty("status", "READY");
        push("READY", "ord1003");
        waitFor(() -> delivering.findViewById(R.id.reachedLocation).isEnabled());

        OrderDetailsActivity details = open(OrderDetailsActivity.class, "ord1002");
        push("DELIVERED", "ord1002");
        waitFor(details::isFinishing);
        setStatus("ord1001", "PICKED_UP");
        CustomerDeliveringActivity customer = open(CustomerDeliveringActivity.class, "ord1001");
        push("CANCELLED", "ord1001");
        waitFor(customer::isFinishing);
        // Pushes about other orders must leave this screen open; only the screen for the pushed
        // order finishes.
        assertFalse(delivering.isFinishing());
    }

    @Test
    public void j28_locationTracking() {
        // The service must both broadcast each fix locally and report it to the backend as a
        // status check. The stored coordinates are checked latitude first.
        Location[] received = new Location[1];
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received[0] = intent.getParcelableExtra("com.release.eatosrider.locationupdateservices.location");
            }
        }, new IntentFilter("com.release.eatosrider.locationupdateservices.broadcast"));
        // Flags 0 and start id 1; the second start below uses id 2.
        Robolectric.buildService(LocationUpdatesService.class).create().startCommand(0, 1);
        fix(12.95, 77.63);
        waitFor(() -> received[0] != null && backend.rider().getAsJsonArray("statusChecks").size() == 1);
        assertEquals(12.95, received[0].getLatitude(), 1e-9);
        JsonArray at = backend.rider().getAsJsonArray("statusChecks").get(0).getAsJsonObject()
                .getAsJsonObject("location").getAsJsonArray("coordinates");
        assertEquals(12.95, at.get(0).getAsDouble(), 1e-9);
        assertEquals(77.63, at.get(1).getAsDouble(), 1e-9);
        // With the login cleared, a newly started service must stop itself.
        new Session(context).putString("CRUZO_DELIVERY_PARTNER_LOGIN_PREF", null);
        LocationUpdatesService signedOut = Robolectric.buildService(LocationUpdatesService.class).create().startCommand(0, 2).get();
        assertTrue(shadowOf(signedOut).isStoppedBySelf());
    }

    /**
     * Cash-on-delivery order: the first tap only shows a confirm dialog with the amount. The
     * status changes, and collected is set, only after yes.
     */
    @Test
    public void cashOnDeliveryConfirm() {
        CompleteOrderActivity complete = completion("ord1002");
        assertEquals(string(R.string.collect_cash_deliver), text(complete, R.id.delivered));
        click(complete, R.id.delivered);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.titleTextView)).getText().toString().contains("502.50"));
        assertEquals("REACHED_DELIVERY_LOCATION", status("ord1002"));
        dialog.findViewById(R.id.yesButton).performClick();
        waitFor(complete::isFinishing);
        assertEquals("DELIVERED", status("ord1002"));
        assertTrue(order("ord1002").get("collected").getAsBoolean());
    }

    @Test
    public void rules_tapsBeforeDetailsOrFix() {
        // Taps made while offline, before any details arrive, must not crash the screens.
        setOnline(false);
        setStatus("ord1001", "ACCEPTED");
        click(open(DeliveringActivity.class, "ord1001"), R.id.reachedLocation);
        click(open(CompleteOrderActivity.class, "ord1001"), R.id.delivered);
        setOnline(true);

        ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        // Clears the fix from setUp, so every screen below has no location.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        String[] statuses = {"ASSIGNED", "ACCEPTED", "PICKED_UP", "REACHED_DELIVERY_LOCATION"};
        Class<?>[] screens = {OrderDetailsActivity.class, DeliveringActivity.class, CustomerDeliveringActivity.class, CompleteOrderActivity.class};
        int[] loaded = {R.id.orderNumber, R.id.orderNumber, R.id.orderNumber, R.id.currentBalance};
        for (int i = 0; i < screens.length; i++) {
            setStatus("ord1001", statuses[i]);
            Activity screen = open(screens[i].asSubclass(Activity.class), "ord1001");
            int shown = loaded[i];
            // Waits for the details so the tap tests the missing fix, not missing data.
            waitFor(() -> !text(screen, shown).isEmpty());
            // The first three screens use reachedLocation; the completion screen uses delivered.
            click(screen, i < 3 ? R.id.reachedLocation : R.id.delivered);
            assertEquals(string(R.string.location_not_available), ShadowToast.getTextOfLatestToast());
            assertEquals(statuses[i], status("ord1001"));
        }
    }

    @Test
    public void rules_locationRefusedTakesDownProgress() {
        shadowOf((Application) context).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setStatus("ord1001", "PICKED_UP");
        CustomerDeliveringActivity screen = open(CustomerDeliveringActivity.class, "ord1001");
        PermissionsRequest[] asked = new PermissionsRequest[1];
        waitFor(() -> (asked[0] = shadowOf(screen).getLastRequestedPermission()) != null);
        // Both results are -1, PackageManager.PERMISSION_DENIED.
        screen.onRequestPermissionsResult(4004, asked[0].requestedPermissions, new int[]{-1, -1});
        assertEquals(string(R.string.location_permission_required), ShadowToast.getTextOfLatestToast());
        // Refusing location must also take down the progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * After destroy, a location broadcast must move no marker. 12.95 differs from the setUp fix,
     * so a moved marker would show.
     */
    @Test
    public void rules_screensStopFollowingLocationAtDestroy() {
        String[] statuses = {"ACCEPTED", "PICKED_UP"};
        Class<?>[] screens = {DeliveringActivity.class, CustomerDeliveringActivity.class};
        for (int i = 0; i < screens.length; i++) {
            setStatus("ord1001", statuses[i]);
            ActivityController<? extends FragmentActivity> screen = Robolectric.buildActivity(screens[i].asSubclass(FragmentActivity.class),
                    new Intent(context, screens[i]).putExtra("DATA_INTENT", "ord1001")).setup();
            GoogleMap map = map(screen.get());
            waitFor(() -> map.getMarkers().size() == 2);
            screen.pause().stop().destroy();
            Location moved = new Location(LocationManager.GPS_PROVIDER);
            moved.setLatitude(12.95);
            // sendBroadcastSync delivers at once, so the markers can be checked right after.
            LocalBroadcastManager.getInstance(context).sendBroadcastSync(new Intent("com.release.eatosrider.locationupdateservices.broadcast")
                    .putExtra("com.release.eatosrider.locationupdateservices.location", moved));
            for (Marker marker : map.getMarkers())
                assertNotEquals(12.95, marker.getPosition().latitude, 1e-9);
        }
    }

    @Test
    public void rules_locationTurnedOnInSettings() {
        ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        // With both providers off, the details screen must send the rider to the location
        // settings.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        OrderDetailsActivity details = open(OrderDetailsActivity.class, "ord1001");
        IntentForResult[] settings = new IntentForResult[1];
        waitFor(() -> (settings[0] = shadowOf(details).getNextStartedActivityForResult()) != null);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings[0].intent.getAction());
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The settings screen returns RESULT_CANCELED even after location is turned on. The screen
        // must recheck the providers and load the map instead of finishing.
        shadowOf(details).receiveResult(settings[0].intent, Activity.RESULT_CANCELED, null);
        GoogleMap map = map(details);
        waitFor(() -> map.getMarkers().size() == 2);
        assertFalse(details.isFinishing());
    }
}
