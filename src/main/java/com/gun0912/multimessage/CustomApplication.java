package com.gun0912.multimessage;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.gun0912.library.BaseApplication;
import com.gun0912.library.util.Dlog;
import com.gun0912.library.util.RemoteConfigUtil;
import com.squareup.leakcanary.LeakCanary;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/**
 * 어플리케이션 클래스.
 */
public class CustomApplication extends BaseApplication {

    /**
     * Set only in onCreate(), so getInstance() returns null before the application has been
     * created.
     */
    public static CustomApplication appInstance;
    /**
     * Starts as an empty Disposable so onTerminate() can always call dispose() without a null
     * check.
     */
    Disposable disposableConnectRemoteConfig = Disposables.empty();


    @Override
    public String getGoogleAnalyticsID() {
        return null;
    }

    public static CustomApplication getInstance() {
        return appInstance;
    }


    @Override
    public void onCreate() {
        Dlog.d("");
        super.onCreate();

        // The heap analysis process gets none of the app's setup below.
        if (!setLeakCanary()) {
            return;
        }
        appInstance = this;


        FirebaseApp.initializeApp(this);


        MobileAds.initialize(this, getString(R.string.admob_app_id));


        // The subscription is kept so onTerminate() can dispose it. Errors are consumed by the
        // empty handler, and only success is logged.
        disposableConnectRemoteConfig = RemoteConfigUtil.connectRemoteConfig(R.xml.remote_config_default, 0L)
                .subscribe(aVoid -> Dlog.d("connectRemoteConfig"), throwable -> {
                });
    }


    /**
     * Returns false in LeakCanary's heap analysis process, where LeakCanary is not installed.
     */
    private boolean setLeakCanary() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return false;
        }
        LeakCanary.install(this);
        return true;
    }

    @Override
    public void onTerminate() {
        disposableConnectRemoteConfig.dispose();
        super.onTerminate();
    }
}
