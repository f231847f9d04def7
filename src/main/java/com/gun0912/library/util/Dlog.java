/*
 * Writes debug and error log lines, all under one fixed tag.
 */
package com.gun0912.library.util;

import android.util.Log;

public class Dlog {
    private static final String TAG = "gun0912";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
