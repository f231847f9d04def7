/*
 * Reads ad settings from Firebase Remote Config and wraps the config fetch in an RxJava
 * Observable. The getters see only the XML defaults or earlier activated values until a
 * connectRemoteConfig subscription completes. getAdmobNativeAdType maps a type name to a numeric
 * code, and getAdPriorityFromRemoteConfig turns a comma-separated network list into codes through
 * getPriorityIndex; both fall back to 2 for unknown text.
 */
package com.gun0912.library.util;

import android.support.annotation.XmlRes;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.gun0912.library.BaseApplication;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class RemoteConfigUtil {

    /**
     * Network names accepted in priority lists; the switch matches them exactly and
     * case-sensitively.
     */
    private static final String PRIORITY_ADMOB = "admob";
    private static final String PRIORITY_TNK = "tnk";
    private static final String PRIORITY_FACEBOOK = "facebook";

    
    /**
     * Remote Config keys that callers pass to the getters below.
     */
    public static final String AD_PRIORITY_NATIVE = "ad_priority_native";
    public static final String AD_PRIORITY_BACK_PRESS = "ad_priority_back_press";
    public static final String AD_PRIORITY_BANNER = "ad_priority_banner";
    public static final String AD_PRIORITY_SPLASH = "ad_priority_splash";

	public static final String ADMOB_NATIVE_TYPE = "admob_native_type";
    public static final String ADMOB_BACK_PRESS_TYPE = "admob_backpress_type";
    public static final String AD_KEY_SPLASH_FACEBOOK = "ad_key_splash_facebook";

	public static int getAdmobNativeAdType(String remoteKey) {

		final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

		// 2 is both the "advanced" code and the fallback, so an empty or unknown value yields 2.
		int admob_native_type = 2;

		String admob_native_ad_type = firebaseRemoteConfig.getString(remoteKey);

		switch (admob_native_ad_type) {
			case "advanced":
				admob_native_type = 2;
				break;
			case "banner":
				admob_native_type = 3;
				break;
			case "express":
				admob_native_type = 1;
				break;
		}
		return admob_native_type;

	}

	public static Integer[] getAdPriorityFromRemoteConfig(String priorityKey) {
		final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

		String remoteConfigPriority = firebaseRemoteConfig.getString(priorityKey);
		Dlog.d("remoteConfigPriority: " + remoteConfigPriority);

		// StringTokenizer skips empty tokens and does not trim, so "facebook,,tnk" gives [1, 3]
		// while " tnk" falls to the default 2.
		StringTokenizer stringTokenizer = new StringTokenizer(remoteConfigPriority, ",");

		ArrayList<Integer> priorities = new ArrayList<>();
		while (stringTokenizer.hasMoreTokens()) {
			String key = stringTokenizer.nextToken();
			int index = getPriorityIndex(key);
			Dlog.d(key + ": " + index);
			priorities.add(index);
		}
		// An empty config string gives an empty array.
		return priorities.toArray(new Integer[priorities.size()]);
	}

	private static int getPriorityIndex(String priorityString) {
		int priorityIndex = 2;

		// admob shares the default branch: facebook is 1, admob and any unknown name 2, tnk 3.
		switch (priorityString) {
			case PRIORITY_ADMOB:
			default:
				priorityIndex = 2;
				break;

			case PRIORITY_FACEBOOK:
				priorityIndex = 1;
				break;

			case PRIORITY_TNK:
				priorityIndex = 3;

				break;
		}
		return priorityIndex;
	}

	/**
	 * Each subscription applies settings and the XML defaults, fetches with cacheTime as the
	 * maximum cache age in seconds, then completes without items after activating, or signals an
	 * error.
	 */
	public static Observable<Void> connectRemoteConfig(@XmlRes int remote_config_default, final long cacheTime) {
		return Observable.create(new ObservableOnSubscribe<Void>() {
			@Override
			public void subscribe(@NonNull final ObservableEmitter<Void> emitter) throws Exception {

				final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

				FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
						.setDeveloperModeEnabled(BaseApplication.DEBUG) // If developer mode is enabled
						.build();
				firebaseRemoteConfig.setConfigSettings(configSettings);
				// Defaults are set before the fetch so the getters have values even when the fetch
				// fails.
				firebaseRemoteConfig.setDefaults(remote_config_default);

				long cacheExpiration = cacheTime;
                // In developer mode the cache age is forced to 0, so every subscription fetches
                // from the server.
                if (firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
					Dlog.d("developer mode");
					cacheExpiration = 0;
                }

                firebaseRemoteConfig.fetch(cacheExpiration)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                // Success short-circuits before getException is read. A throttled
                                // fetch counts as success, so earlier fetched values are still
                                // activated; the exact class name is compared, so a subclass of
                                // the throttle exception ends in onError.
                                if (task.isSuccessful() || FirebaseRemoteConfigFetchThrottledException.class.getName().equals(task.getException().getClass().getName())) {
                                    // Makes the fetched values visible to getString in the getters
                                    // above.
                                    firebaseRemoteConfig.activateFetched();
                                    emitter.onComplete();


                                } else {
                                    emitter.onError(task.getException());

                                }


                            }
                        });
            }
        });
    }
}
