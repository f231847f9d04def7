package gun0912.tedadhelper.backpress;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

/**
 * Stand-in for the maker's back-press ad dialog, an ad service that is not rebuilt here: a plain
 * dialog with the app's name and no ad; finish calls onFinish, review onReviewClick, cancel closes
 * it. The ad keys, the order and the last two values are not used.
 */
public class TedBackPressDialog {

    public static void startDialog(Activity activity, String appName, String facebookKey, String admobKey, Integer[] adPriorityList, int unusedCount, boolean unusedFlag, OnBackPressListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(appName)
                .setPositiveButton("Finish", (dialog, which) -> listener.onFinish())
                .setNeutralButton("Review", (dialog, which) -> listener.onReviewClick())
                .setNegativeButton("Cancel", null)
                .show();
    }
}
