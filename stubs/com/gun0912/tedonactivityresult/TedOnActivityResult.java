package com.gun0912.tedonactivityresult;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Replacement for the maker's activity-result helper: a headless fragment of the activity starts
 * the intent for a result and hands the result code and data that Android delivers to the
 * listener.
 */
public class TedOnActivityResult {
    private static final int REQUEST_CODE = 1;

    private final FragmentActivity activity;
    private Intent intent;
    private OnActivityResultListener listener;

    private TedOnActivityResult(FragmentActivity activity) {
        this.activity = activity;
    }

    public static TedOnActivityResult with(Context context) {
        return new TedOnActivityResult((FragmentActivity) context);
    }

    public TedOnActivityResult setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public TedOnActivityResult setListener(OnActivityResultListener listener) {
        this.listener = listener;
        return this;
    }

    public void startActivityForResult() {
        ResultFragment fragment = new ResultFragment();
        fragment.listener = listener;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    public interface OnActivityResultListener {
        void onActivityResult(int resultCode, Intent data);
    }

    public static class ResultFragment extends Fragment {
        OnActivityResultListener listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            listener.onActivityResult(resultCode, data);
        }
    }
}
