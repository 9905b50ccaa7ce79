package com.dornerio.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.driver.custom_helper_classes.ErrorDialog;
import com.dornerio.driver.custom_ui.CustomLogoutAlertDialog;
import com.dornerio.driver.edit_profile.AddressBookModel;
import com.dornerio.driver.edit_profile.EditProfileActivity;
import com.dornerio.driver.earning.EarningsActivity;
import com.dornerio.driver.home.HomeActivity;
import com.dornerio.driver.locationupdateservices.LocationUpdatesService;
import com.dornerio.driver.localsession.Session;
import com.dornerio.driver.notifications.MyFirebaseMessagingService;
import com.dornerio.driver.notifications.NotificationActivity;
import com.dornerio.driver.notifications.NotificationDetailsActivity;
import com.dornerio.driver.order.OrdersActivity;
import com.dornerio.driver.order.OrdersEarningDetailsActivity;
import com.dornerio.driver.profile.ProfileActivity;
import com.dornerio.driver.profile.TermsActivity;
import com.dornerio.driver.signin.SignInActivity;
import com.dornerio.driver.support.HelpLiveChatActivity;
import com.dornerio.driver.utils.UtilMethods;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.whinc.widget.ratingbar.RatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;

public class AccountJobsTest extends RiderTestBase {

    private HomeActivity home() {
        signIn();
        return start(HomeActivity.class, new Intent(context, HomeActivity.class));
    }

    private <T extends Activity> T fromHome(int button, Class<T> type) {
        HomeActivity home = home();
        click(home, button);
        return next(home, type);
    }

    private int count(Activity activity, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(listId)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(Activity activity, int listId, int position, int id) {
        return ((TextView) row(activity, listId, position).findViewById(id)).getText().toString();
    }

    /** Lays the list out at the given height and stops a fling there, as a rider's scroll comes to rest. */
    private void stopAt(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        list.fling(0, 5000);
        list.stopScroll();
    }

    private NotificationActivity notifications() {
        NotificationActivity list = fromHome(R.id.notificationsButton, NotificationActivity.class);
        waitFor(() -> count(list, R.id.notificationRecyclerView) == 4);
        return list;
    }

    private ProfileActivity profile() {
        ProfileActivity profile = fromHome(R.id.profileButton, ProfileActivity.class);
        waitFor(() -> !text(profile, R.id.profileNameTextView).isEmpty());
        return profile;
    }

    private String photo() {
        return backend.rider().getAsJsonObject("profile").getAsJsonArray("assets").get(0).getAsJsonObject().get("image").getAsString();
    }

    private JsonArray notes() {
        return backend.tickets().get(0).getAsJsonArray("notes");
    }

    @Test
    public void j7_goOnlineAndOffline() {
        Application app = (Application) context;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = home();
        waitFor(() -> !text(home, R.id.todayEarningTextView).isEmpty());
        click(home, R.id.offlineButton);
        waitFor(() -> text(home, R.id.offlineButton).equals(string(R.string.go_offline)));
        assertTrue(backend.rider().get("online").getAsBoolean());
        assertEquals(LocationUpdatesService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        click(home, R.id.offlineButton);
        waitFor(() -> text(home, R.id.offlineButton).equals(string(R.string.go_online)));
        assertFalse(backend.rider().get("online").getAsBoolean());
        assertEquals(LocationUpdatesService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void j14_orderHistoryGroupedByDay() {
        OrdersActivity orders = fromHome(R.id.ordersButton, OrdersActivity.class);
        waitFor(() -> count(orders, R.id.orderRecyclerView) == 6);
        assertEquals("4 " + string(R.string.orders_string), rowText(orders, R.id.orderRecyclerView, 0, R.id.orderNumber));
        assertEquals("1 " + string(R.string.orders_string), rowText(orders, R.id.orderRecyclerView, 1, R.id.orderNumber));
    }

    @Test
    public void j15_orderDetailsFromNotification() {
        NotificationActivity list = notifications();
        row(list, R.id.notificationRecyclerView, 0).performClick();
        OrdersEarningDetailsActivity details = next(list, OrdersEarningDetailsActivity.class);
        waitFor(() -> count(details, R.id.itemsRecyclerView) == 1);
        assertTrue(text(details, R.id.orderNo).endsWith("0901"));
        assertEquals("₹  240.00", text(details, R.id.mrpPrice));
        assertEquals("₹  15.00", text(details, R.id.tipPrice));
        assertEquals("₹  42.00", text(details, R.id.earningAmount));
        assertEquals("Vikram Rao", text(details, R.id.customerName));
        assertEquals(4, ((RatingBar) details.findViewById(R.id.ratingBar)).getCount());
        assertEquals("Polite customer", text(details, R.id.comment));

        setOnline(false);
        OrdersEarningDetailsActivity offline = start(OrdersEarningDetailsActivity.class,
                new Intent(context, OrdersEarningDetailsActivity.class).putExtra("DATA_INTENT", "ord0901"));
        click(offline, R.id.needHelpLayout);
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void j16_earningsPerDay() {
        EarningsActivity earnings = fromHome(R.id.earningsButton, EarningsActivity.class);
        waitFor(() -> count(earnings, R.id.earningRecyclerView) == 5);
        assertEquals("₹ 42.00", rowText(earnings, R.id.earningRecyclerView, 0, R.id.totalAmount));
        assertEquals("₹ 35.00", rowText(earnings, R.id.earningRecyclerView, 1, R.id.totalAmount));
        assertNull(UtilMethods.getNotificationDate("2024-05-01", "yyyy/MM/dd"));
    }

    @Test
    public void rules_nextPageOnceAtListEnd() {
        JsonObject oldest = backend.order("ord0906");
        // 17 more delivery days: 22 earning days and 23 order days, pages of 10
        for (int i = 1; i <= 17; i++) {
            JsonObject older = oldest.deepCopy();
            older.addProperty("_id", "ord2" + i);
            older.addProperty("updatedAt", Instant.parse(oldest.get("updatedAt").getAsString()).minus(Duration.ofDays(i)).toString());
            backend.orders().put("ord2" + i, older);
        }
        signIn();
        Class<?>[] screens = {EarningsActivity.class, OrdersActivity.class};
        int[] lists = {R.id.earningRecyclerView, R.id.orderRecyclerView};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = start(screens[i].asSubclass(Activity.class), new Intent(context, screens[i]));
            int id = lists[i];
            waitFor(() -> count(screen, id) == 11);
            RecyclerView list = screen.findViewById(id);
            setOnline(false);
            stopAt(list, 20000);
            setOnline(true);
            stopAt(list, 20000);
            stopAt(list, 20000);
            waitFor(() -> count(screen, id) == 21);
            stopAt(list, 600);
            long until = System.currentTimeMillis() + 1000;
            waitFor(() -> System.currentTimeMillis() > until);
            assertEquals(21, count(screen, id));
        }
    }

    @Test
    public void j17_notificationTapsRouteByType() {
        NotificationActivity list = notifications();
        String[][] expected = {{OrdersEarningDetailsActivity.class.getName(), "DATA_INTENT", "ord0901"},
                {HelpLiveChatActivity.class.getName(), "HELP_CHAT_INTENT", "ord0901"},
                {HelpLiveChatActivity.class.getName(), "FAQ_INTENT", "faq12"},
                {NotificationDetailsActivity.class.getName(), "CRUZO_PARTNER_NOTIFICATION_OBJECT_INTENT", null}};
        for (int i = 0; i < 4; i++) {
            row(list, R.id.notificationRecyclerView, i).performClick();
            Intent started = shadowOf(list).getNextStartedActivity();
            assertEquals(expected[i][0], started.getComponent().getClassName());
            assertTrue(started.hasExtra(expected[i][1]));
            if (expected[i][2] != null)
                assertEquals(expected[i][2], started.getStringExtra(expected[i][1]));
        }
        assertNull(UtilMethods.getFormattedDate("2024-05-01T10:00:00Z", "d'st'", "d'nd'", "d'rd'", "d'th'"));
    }

    @Test
    public void j18_notificationDetailsCopiesCoupon() {
        NotificationActivity list = notifications();
        row(list, R.id.notificationRecyclerView, 3).performClick();
        NotificationDetailsActivity details = next(list, NotificationDetailsActivity.class);
        waitFor(() -> text(details, R.id.couponCodeTextView).equals("RIDER50"));
        assertEquals("Weekend Treat", text(details, R.id.notificationTitle));
        assertEquals("A Coupon For Your Next Meal", text(details, R.id.notificationDescription));
        click(details, R.id.couponActionTxtView);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(ClipboardManager.class);
        assertEquals("RIDER50", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        waitForToast(string(R.string.copy_coupon_code));
    }

    @Test
    public void j19_profileShown() {
        ProfileActivity profile = profile();
        assertEquals("Ravi Kumar", text(profile, R.id.profileNameTextView));
        assertTrue(text(profile, R.id.addressTextView).startsWith("12, 4th Cross, Indiranagar"));
        assertEquals("₹ 212.00", text(profile, R.id.currentBalance));
        assertTrue(text(profile, R.id.riderSince).endsWith("12/04/23"));
    }

    @Test
    public void j20_changeProfilePhoto() throws Exception {
        ProfileActivity profile = profile();
        String before = photo();
        click(profile, R.id.uploadImageTextView);
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        byte[] photo = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/rider.png");
        shadowOf(profile.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo));
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        waitFor(() -> !photo().equals(before));
        String image = photo();
        assertTrue(image, image.startsWith(backend.url() + "uploads/") && image.endsWith("rider.png"));
        try (InputStream served = new URL(image).openStream()) {
            assertTrue(Arrays.equals(photo, served.readAllBytes()));
        }
        Uri unreadable = Uri.parse("content://com.android.providers.media.documents/document/gone.png");
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(unreadable));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        ShadowDialog.getLatestDialog().dismiss();
        backend.stop();
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void j21_editAddress() {
        ProfileActivity profile = profile();
        click(profile, R.id.editProfile);
        EditProfileActivity edit = next(profile, EditProfileActivity.class);
        EditText city = edit.findViewById(R.id.cityName);
        city.setText("");
        click(edit, R.id.saveDetails);
        waitForToast(string(R.string.empty_field_error_message));
        city.setText("Mysuru");
        click(edit, R.id.saveDetails);
        waitForToast(string(R.string.profile_updated));
        assertEquals("Mysuru", backend.rider().getAsJsonObject("address").get("city").getAsString());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void rules_firstAddressReturnedToProfile() {
        backend.rider().remove("address");
        ProfileActivity profile = profile();
        click(profile, R.id.editProfile);
        EditProfileActivity edit = next(profile, EditProfileActivity.class);
        backend.rider().add("address", new JsonObject());
        for (int id : new int[]{R.id.flatName, R.id.areaName, R.id.cityName, R.id.stateName, R.id.countryName, R.id.pinCode})
            ((EditText) edit.findViewById(id)).setText("Mysuru");
        click(edit, R.id.saveDetails);
        waitFor(edit::isFinishing);
        assertEquals("Mysuru", ((AddressBookModel) shadowOf(edit).getResultIntent().getSerializableExtra("RETURN_INTENT")).getCity());
    }

    @Test
    public void j22_termsFromProfileRow() {
        String terms = backend.config().getAsJsonObject("config").getAsJsonObject("links").get("terms").getAsString();
        new Session(context).putString("CRUZO_DELIVERY_PARTNER_TERMS_URL", terms);
        ProfileActivity profile = profile();
        click(profile, R.id.termsLayout);
        TermsActivity page = next(profile, TermsActivity.class);
        assertEquals(terms, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        start(TermsActivity.class, new Intent(context, TermsActivity.class));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void j23_logout() {
        ProfileActivity profile = profile();
        click(profile, R.id.logoutButton);
        waitForToast(string(R.string.logout_not_allowed));
        for (String id : new String[]{"ord1001", "ord1002", "ord1003"})
            backend.order(id).addProperty("status", "DELIVERED");
        click(profile, R.id.logoutButton);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomLogoutAlertDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogYesButton).performClick();
        waitForToast("Logged out from all devices");
        assertFalse(backend.rider().has("fcmToken"));
        assertEquals(SignInActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LocationUpdatesService.class.getName(), shadowOf(profile).getNextStoppedService().getComponent().getClassName());
        assertNull(new Session(context).getString("CRUZO_DELIVERY_PARTNER_LOGIN_PREF", null));
    }

    @Test
    public void j24_supportChat() {
        signIn();
        HelpLiveChatActivity chat = start(HelpLiveChatActivity.class,
                new Intent(context, HelpLiveChatActivity.class).putExtra("HELP_CHAT_INTENT", "ord0901"));
        waitFor(() -> count(chat, R.id.chatRecyclerView) == 2);
        click(chat, R.id.sendButton);
        waitForToast(string(R.string.empty_field_error_message));
        assertEquals(2, notes().size());
        ((EditText) chat.findViewById(R.id.messageEditText)).setText("Parcel handed over at the gate");
        click(chat, R.id.sendButton);
        waitFor(() -> count(chat, R.id.chatRecyclerView) == 3);
        assertEquals("Parcel handed over at the gate", notes().get(2).getAsJsonObject().get("note").getAsString());
    }

    @Test
    public void j29_fcmTokenRefresh() {
        signIn();
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("refreshed-token");
        waitFor(() -> "refreshed-token".equals(backend.rider().get("fcmToken").getAsString()));
        assertEquals("refreshed-token", new Session(context).getString("CRUZO_DELIVERY_PARTNER_FCM_TOKEN", ""));
    }
}
