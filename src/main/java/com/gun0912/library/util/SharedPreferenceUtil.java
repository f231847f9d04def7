/*
 * Reads and writes boolean values in the app's default shared preferences, reached through the
 * BaseApplication instance.
 */
package com.gun0912.library.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gun0912.library.BaseApplication;

public class SharedPreferenceUtil {

    private static SharedPreferences getPreferences() {
        // Needs BaseApplication.onCreate to have run first, because that is the only place
        // getInstance() gets its value.
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
    }

    public static boolean getSharedPreference(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static void putSharedPreference(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
