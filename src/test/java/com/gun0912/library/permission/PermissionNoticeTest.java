/*
 * Tests the permission notice activity through a subclass that supplies two permissions and an app
 * name. On a Korean-locale device the notice starts, lists both rows and puts the app name in its
 * title. It ignores back, closes on confirm and does not start a second time. On another locale it
 * never starts.
 */
package com.gun0912.library.permission;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gun0912.library.R;
import com.gun0912.library.permission.model.PermissionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionNoticeTest {

    /** A caller's notice: its permissions and its name. */
    public static class Notice extends PermissionBaseNoticeActivity {
        @Override
        protected ArrayList<PermissionInfo> getPermissionInfo() {
            return new ArrayList<>(Arrays.asList(new PermissionInfo("Storage", "Pick photos"), new PermissionInfo("Camera", "Take photos")));
        }

        @Override
        protected String getAppName() {
            return "Caller";
        }
    }

    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The ko qualifier runs this test with a Korean locale. The last test runs with the default
     * locale and expects no notice.
     */
    @Test
    @Config(qualifiers = "ko")
    public void noticeShowsOnceOnAKoreanDevice() {
        PermissionBaseNoticeActivity.startActivity(caller, Notice.class);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(Notice.class.getName(), intent.getComponent().getClassName());

        Notice notice = Robolectric.buildActivity(Notice.class, intent).setup().get();
        assertTrue(((TextView) notice.findViewById(R.id.tv_title)).getText().toString().startsWith("Caller"));
        RecyclerView list = notice.findViewById(R.id.rc_permission);
        // There are two rows because getPermissionInfo returns two entries. Camera as the second
        // child shows the list keeps their order.
        assertEquals(2, list.getChildCount());
        assertEquals("Camera", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        notice.onBackPressed();
        // Back leaves the notice open; only the confirm button closes it.
        assertFalse(notice.isFinishing());
        notice.findViewById(R.id.tv_confirm).performClick();
        assertTrue(notice.isFinishing());

        PermissionBaseNoticeActivity.startActivity(caller, Notice.class);
        // A second start request after confirming launches nothing, so the confirmation outlives
        // the notice activity.
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void noNoticeOnAnotherDevice() {
        PermissionBaseNoticeActivity.startActivity(caller, Notice.class);
        // Without the qualifier, the default locale applies and no notice is started at all.
        assertNull(shadowOf(caller).getNextStartedActivity());
    }
}
