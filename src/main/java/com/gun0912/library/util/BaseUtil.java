/*
 * Static helpers for short toasts, checking the device language, and converting dp to pixels.
 */
package com.gun0912.library.util;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import java.util.Locale;

public class BaseUtil {

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * True when the device's language is Korean.
     */
    public static boolean isKorean(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return Locale.KOREAN.getLanguage().equals(locale.getLanguage());
    }

    public static int dpToPx(int dp) {
        // Uses the system display density rather than a context's. For example, 4 dp at density
        // 2.625 gives 10.5, which rounds to 11 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
