/*
 * Tests RemoteConfigUtil against the defaults in remote_config_default, and DateUtil's
 * relative-time text. After connecting with the defaults and running the main looper until the
 * connect completes, the test reads ad priority and native ad type lookups for known keys and for
 * a missing one.
 */
package com.gun0912.library.util;

import android.os.Looper;
import android.widget.TextView;

import com.gun0912.multimessage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void remoteConfigValuesComeFromTheDefaults() {
        TestObserver<Void> connect = RemoteConfigUtil.connectRemoteConfig(R.xml.remote_config_default, 0L).test();
        // Idling the main looper lets the connect's callbacks run, so the completable can complete
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        connect.assertComplete();

        assertArrayEquals(new Integer[]{1, 2, 3}, RemoteConfigUtil.getAdPriorityFromRemoteConfig(RemoteConfigUtil.AD_PRIORITY_BANNER));
        assertArrayEquals(new Integer[]{2, 1}, RemoteConfigUtil.getAdPriorityFromRemoteConfig(RemoteConfigUtil.AD_PRIORITY_BACK_PRESS));
        // "express" is no network's name.
        assertArrayEquals(new Integer[]{2}, RemoteConfigUtil.getAdPriorityFromRemoteConfig(RemoteConfigUtil.ADMOB_NATIVE_TYPE));
        // An unknown key gives an empty array, not null.
        assertArrayEquals(new Integer[0], RemoteConfigUtil.getAdPriorityFromRemoteConfig("missing"));

        assertEquals(1, RemoteConfigUtil.getAdmobNativeAdType(RemoteConfigUtil.ADMOB_NATIVE_TYPE));
        assertEquals(3, RemoteConfigUtil.getAdmobNativeAdType(RemoteConfigUtil.ADMOB_BACK_PRESS_TYPE));
        // Passing a priority key here is expected to give 2.
        assertEquals(2, RemoteConfigUtil.getAdmobNativeAdType(RemoteConfigUtil.AD_PRIORITY_BANNER));
    }

    @Test
    public void dateIsWrittenAsTimeAgo() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        // A date five minutes in the past is expected to read as "5 min. ago" in the default
        // locale.
        DateUtil.convertDateToAgoText(text, new Date(System.currentTimeMillis() - 5 * 60 * 1000));
        assertEquals("5 min. ago", text.getText().toString());
    }
}
