package com.gun0912.library;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * The application base of the apps that use this library.
 */
public abstract class BaseApplication extends Application {

    /**
     * True when the app runs as a debuggable build.
     */
    public static boolean DEBUG = false;

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public abstract String getGoogleAnalyticsID();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DEBUG = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
