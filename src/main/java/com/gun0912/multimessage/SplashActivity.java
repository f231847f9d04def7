package com.gun0912.multimessage;

import android.os.Bundle;
import android.os.Handler;

import com.gun0912.library.base.LibraryActivity;

/**
 * Shown on top of the main screen at start; closes by itself after a short moment.
 */
public class SplashActivity extends LibraryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        new Handler().postDelayed(this::finish, 1000);
    }
}
