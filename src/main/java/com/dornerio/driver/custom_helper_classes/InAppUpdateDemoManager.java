/*
 * Wraps the Play Core update manager for one activity. Builder keeps the activity weakly, requests
 * update info at once and observes the activity's lifecycle. start launches the update flow with
 * request code 4002 when an update is available and the chosen mode is allowed. Each resume
 * re-queries and relaunches a developer-triggered update that is still in progress. The host must
 * pass its onActivityResult to activityResult, and addUpdateInfoListener reads the available
 * version code from the same cached task.
 */
package com.dornerio.driver.custom_helper_classes;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.dornerio.driver.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.lang.ref.WeakReference;

public class InAppUpdateDemoManager implements LifecycleObserver {

    /**
     * Exposes the Play Core constant so callers can pass it to mode.
     */
    public static final int IMMEDIATE = AppUpdateType.IMMEDIATE;
    private int mode = IMMEDIATE;

    public interface UpdateInfoListener {
        void onReceiveVersionCode(int code);
    }

    private AppUpdateManager appUpdateManager;
    /**
     * Fetched once in the constructor and shared by checkUpdate and addUpdateInfoListener, so both
     * react to the same single query.
     */
    private Task<AppUpdateInfo> appUpdateInfoTask;
    /**
     * Replaced by every Builder call; continueUpdateForImmediate reads the manager and mode
     * through this field rather than through this.
     */
    private static InAppUpdateDemoManager instance;

    /**
     * Held weakly so this manager does not keep the activity alive; getActivity returns null once
     * it is collected.
     */
    private WeakReference<AppCompatActivity> mActivityWeakReference;

    public void activityResult(int requestCode, int resultCode, Intent intent) {
        // 4002 is the request code passed to startUpdateFlowForResult in both places.
        if (requestCode == 4002) {//UPDATE_REQUEST_CODE
            // RESULT_OK and any code other than RESULT_CANCELED pass silently; only a cancel shows
            // the toast and closes the activity.
            if (resultCode != Activity.RESULT_OK)
                if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.app_update_failed), Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
        }
    }

    private InAppUpdateDemoManager(AppCompatActivity activity) {
        mActivityWeakReference = new WeakReference<>(activity);
        appUpdateManager = AppUpdateManagerFactory.create(getActivity());
        appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // This registration is what makes onResume below run on each ON_RESUME.
        activity.getLifecycle().addObserver(this);
    }

    public static InAppUpdateDemoManager Builder(AppCompatActivity activity) {
        instance = new InAppUpdateDemoManager(activity);
        return instance;
    }

    /**
     * Returns this for chaining, as in Builder(a).mode(IMMEDIATE).start(); mode is read when the
     * info arrives, not when start is called.
     */
    public InAppUpdateDemoManager mode(int updateMode) {
        mode = updateMode;
        return this;
    }

    public void start() {
        checkUpdate();
    }

    private void checkUpdate() {
        if (appUpdateInfoTask != null)
            appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    // Both checks must hold; an available update whose type is not allowed is
                    // ignored without any message.
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                            appUpdateInfo.isUpdateTypeAllowed(mode)) {
                        startUpdate(appUpdateInfo);
                    }
                }
            });
    }

    private void startUpdate(AppUpdateInfo appUpdateInfo) {
        if (appUpdateManager != null) {
            try {
                // Opens the Play update screen, and its outcome returns to the activity's
                // onActivityResult with 4002.
                appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        mode,
                        getActivity(),
                        4002
                );
            } catch (IntentSender.SendIntentException e) {
                // A failed launch only shows a toast; the activity stays open.
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.app_update_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void continueUpdateForImmediate() {
        // Asks for fresh info on each resume instead of reusing the cached task, so it sees the
        // current update state.
        instance.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(
                new OnSuccessListener<AppUpdateInfo>() {
                    @Override
                    public void onSuccess(AppUpdateInfo appUpdateInfo) {

                        // Only an update the app had already started and the user left is
                        // relaunched; every other state is ignored.
                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                            try {
                                instance.appUpdateManager.startUpdateFlowForResult(
                                        appUpdateInfo,
                                        instance.mode,
                                        getActivity(),
                                        4002);
                            } catch (IntentSender.SendIntentException e) {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.app_update_failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Works without start; both listeners attach to the shared task.
     */
    public void addUpdateInfoListener(final UpdateInfoListener updateInfoListener) {
        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // A failed query reports 0, the same value as "no update".
                updateInfoListener.onReceiveVersionCode(0);
            }
        });
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    int versionCode = appUpdateInfo.availableVersionCode();
                    updateInfoListener.onReceiveVersionCode(versionCode);
                } else {
                    updateInfoListener.onReceiveVersionCode(0);
                }
            }
        });
    }

    private Activity getActivity() {
        return mActivityWeakReference.get();
    }

    /**
     * Runs on every resume of the observed activity, including the first one after creation.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        continueUpdateForImmediate();
    }
}
