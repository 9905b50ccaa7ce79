/*
 * Thin wrapper over one app-private SharedPreferences file named by BuildConfig.SHARED_PREF. The
 * preferences reference is static, so each construction replaces it for every instance and for the
 * static putInt. putInt therefore needs at least one Session to have been built first, or it hits
 * a null reference.
 */
package com.dornerio.driver.localsession;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerio.driver.BuildConfig;

public class Session {

    private static SharedPreferences sharedPreferences;

    public Session(Context context) {
        // Taking the application context means the stored reference does not keep an activity
        // alive.
        sharedPreferences = context.getApplicationContext().getSharedPreferences(BuildConfig.SHARED_PREF, Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value) {
        // apply updates the in-memory value at once and writes to disk asynchronously, so a read
        // straight after sees the new value.
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }
}
