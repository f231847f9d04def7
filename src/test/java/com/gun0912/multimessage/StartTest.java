/*
 * Launches the app as the launcher would and checks that it lands on the main screen. start()
 * builds the launch activity, then the splash it opened, and idles the main looper until the
 * splash finishes; StartApp reuses start() for its screenshot. The test also recreates
 * MainActivity and expects no further start.
 */
package com.gun0912.multimessage;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.gun0912.library.util.RemoteConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the launcher activity as Android does, and the splash that it opens on top. */
    static Activity start() throws Exception {
        // Follows the manifest's launcher entry instead of naming the activity class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // Robolectric only records started activities, so the splash that setup started is built
        // by hand below.
        Intent splash = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        Activity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // Runs messages posted with delays of up to two seconds, which the splash needs before it
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splashActivity.isFinishing());
        return main;
    }

    @Test
    public void appStartsOnTheMainScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CustomApplication);
        Activity main = start();
        assertTrue(main instanceof MainActivity);
        for (int id : new int[]{R.id.et_message, R.id.tv_send_message, R.id.btn_photo, R.id.btn_video, R.id.banner_container}) {
            assertNotNull(main.findViewById(id));
        }
        // No fetch brings new values, so this order comes from the XML defaults.
        assertArrayEquals(new Integer[]{1, 2, 3}, RemoteConfigUtil.getAdPriorityFromRemoteConfig("ad_priority_banner"));

        ActivityController<MainActivity> recreated = Robolectric.buildActivity(MainActivity.class).setup();
        // Drops the splash start recorded by setup, so the check below sees only what recreate
        // starts.
        shadowOf(recreated.get()).clearNextStartedActivities();
        recreated.recreate();
        assertNull(shadowOf(recreated.get()).getNextStartedActivity());
    }
}
