/*
 * Sets up every Robolectric test of the rider app against a local RiderBackend. Before each test
 * it starts a fresh server on a free port and writes its address into the server.url and
 * directions.url system properties. It then marks the device online and registers Picasso's
 * provider, and it stops the server after the test. Subclasses open screens with start and next
 * and press views with click. Because network replies are delivered on other threads, they then
 * call waitFor, which runs the main looper until the expected state appears. signIn logs the rider
 * in through Controller and stores the same session entries a real login leaves.
 */
package com.dornerio.driver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dornerio.driver.api_controller.Controller;
import com.dornerio.driver.api_output_models.APIResultModel;
import com.dornerio.driver.localsession.Session;
import com.dornerio.driver.otp.LoginOutputModel;
import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.RiderBackend;

/**
 * Starts the backend replacement for each test, points the app at it, gives the device an online network and installs
 * the manifest's Picasso provider, as the phone does at app start (Robolectric's runner installs none).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RiderTestBase {
    /**
     * Country code 91 followed by the ten digits the sign-in tests type. OTP lookups use this key,
     * so it must match the number the app sends.
     */
    protected static final String RIDER_MOBILE = "919876543210";
    protected RiderBackend backend;
    protected Context context;

    @Before
    public void startBackend() {
        // Port 0 lets the OS choose a free port, and url() reports the chosen one. A new server
        // per test keeps changes to the seeded data from reaching the next test.
        backend = RiderBackend.start(0);
        System.setProperty("server.url", backend.url());
        // The trailing "?" lets the app append its query parameters directly.
        System.setProperty("directions.url", backend.url() + "maps/api/directions/json?");
        context = RuntimeEnvironment.getApplication();
        // Tests start online. A test that needs to be offline calls setOnline(false) after this.
        setOnline(true);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Replaces the capabilities of the current active network rather than removing the network.
     * Offline therefore means a network without NET_CAPABILITY_INTERNET.
     */
    protected void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    protected void waitFor(BooleanSupplier condition) {
        // The deadline is 10 seconds of wall-clock time, measured from the first call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the callbacks that worker threads have posted to the main looper, so the
            // condition sees their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition has already been checked once more before this assertion. A test
            // therefore fails with "timed out" only after the deadline has passed with the
            // condition still false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start, postCreate, resume and visible before
        // returning it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the activity to start the next one, and starts it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        // A one-element array lets the lambda store the intent, because locals captured by a
        // lambda must be effectively final.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each wait consumes exactly one
        // started activity.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The failure message is the class that actually started, which shows which screen was
        // reached instead.
        assertTrue(started[0].getComponent().getClassName(), started[0].getComponent().getClassName().equals(type.getName()));
        return start(type, started[0]);
    }

    protected void waitForToast(String text) {
        // Only the most recent toast is compared. If a later toast replaces the expected one
        // before the looper is idled, the wait times out.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick runs the listener right away. Work that the listener posts or sends over
        // the network still needs waitFor.
        view.performClick();
    }

    protected String string(int id) {
        return context.getString(id);
    }

    /** Signs the rider in through the app's Controller and stores the login as OtpActivity does. */
    protected LoginOutputModel signIn() {
        APIResultModel[] result = new APIResultModel[1];
        // The first call only makes the backend create and store a code for RIDER_MOBILE. Its
        // result is checked only for being non-null.
        Controller.getLoginOtpData(RIDER_MOBILE, context, (model, connected) -> result[0] = model);
        waitFor(() -> result[0] != null);
        // Clearing the slot makes the next wait block for the login reply instead of returning at
        // once on the OTP reply.
        result[0] = null;
        // Uses the code the backend actually generated, so the test needs no fixed OTP.
        Controller.OtpLogin(RIDER_MOBILE, "test-fcm-token", backend.lastOtp(RIDER_MOBILE), context, (model, connected) -> result[0] = model);
        waitFor(() -> result[0] != null);
        LoginOutputModel login = (LoginOutputModel) result[0].getAPIOutputModel();
        Session session = new Session(context);
        // These three entries are what SplashActivity checks when routing. In SignInJobsTest,
        // clearing the stay-check-in flag sends the user back to sign-in.
        session.putString("CRUZO_DELIVERY_PARTNER_LOGIN_PREF", new Gson().toJson(login));
        session.putString("CRUZO_DELIVERY_PARTNER_FCM_TOKEN", "test-fcm-token");
        session.putBoolean("CRUZO_DELIVERY_PARTNER_STAY_CHECK_IN", true);
        return login;
    }
}
