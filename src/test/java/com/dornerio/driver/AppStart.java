package com.dornerio.driver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): the backend replacement runs, the manifest's launcher activity opens as the phone's launcher
 * opens it, with the permissions granted, and the screen reached is printed. Not part of the test suite.
 */
public class AppStart extends RiderTestBase {
    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        // Follows the launcher chain: each pass opens the activity the previous one started, and
        // the loop ends when one starts nothing, so activity is the last screen reached.
        while (intent != null) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Always true, so this only runs the main looper once, letting the new activity's
            // posted work start its next screen before the check below.
            waitFor(() -> true);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        Activity screen = activity;
        // Gives the last screen one second of wall time to show its network replies; waitFor keeps
        // running the looper meanwhile.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        StringBuilder out = new StringBuilder("Screen: " + screen.getClass().getName() + "\n");
        texts(screen.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    /**
     * Walks the tree depth first. A hidden view ends the walk for its whole subtree, and empty
     * texts are left out.
     */
    private void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
