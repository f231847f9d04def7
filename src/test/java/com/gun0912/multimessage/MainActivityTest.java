/*
 * Drives MainActivity under Robolectric with an installed fake target package. The tests cover
 * sending typed text and picked photos or videos to the target, the toast or install prompt when a
 * picker or the target is missing, the keyboard hiding the media buttons, the banner being removed
 * on destroy, and the back dialog finishing every tracked activity. setUp builds a fresh activity
 * for each test.
 */
package com.gun0912.multimessage;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String TARGET = "com.whatsapp";

    private ShadowPackageManager packageManager;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo target = new PackageInfo();
        target.packageName = TARGET;
        // Installed before setup(), so the target exists for the whole life of the activity.
        // missingTargetAsksToInstallIt removes it again.
        packageManager.installPackage(target);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Drops whatever the activity started during setup, so each test's getNextStartedActivity
        // sees only its own intents.
        shadowOf(activity).clearNextStartedActivities();
    }

    private void idle() {
        // Advances the main looper clock by 100 ms and runs what falls due, for work that is
        // posted rather than run at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Registers a fake gallery that answers ACTION_PICK for the given MIME type, so the picker
     * intent resolves. Without it the photo button only shows a toast.
     */
    private void addPicker(String type) throws Exception {
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        packageManager.addActivityIfNotPresent(gallery);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PICK);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType(type);
        packageManager.addIntentFilterForActivity(gallery, filter);
    }

    private void assertSent(String type, String extra, Object value) {
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(type, sent.getType());
        // get returns the stored value as is, so a picked Uri is compared with equals and typed
        // text with the string.
        assertEquals(value, sent.getExtras().get(extra));
        assertEquals(TARGET, sent.getPackage());
    }

    @Test
    public void typedTextIsSentToTheTarget() {
        EditText message = activity.findViewById(R.id.et_message);
        TextView send = activity.findViewById(R.id.tv_send_message);
        // Send starts disabled and then follows whether the field has text: enabled for hello,
        // disabled again when empty.
        assertFalse(send.isEnabled());
        message.setText("hello");
        assertTrue(send.isEnabled());
        message.setText("");
        assertFalse(send.isEnabled());
        message.setText("hello");
        send.performClick();
        assertSent("text/plain", Intent.EXTRA_TEXT, "hello");
    }

    @Test
    public void pickedPhotoAndVideoAreSentToTheTarget() throws Exception {
        int[] buttons = {R.id.btn_photo, R.id.btn_video};
        String[] types = {"image/*", "video/*"};
        // Runs the same flow for photo at i = 0 and video at i = 1, each with its own MIME type
        // and a distinct content Uri.
        for (int i = 0; i < 2; i++) {
            addPicker(types[i]);
            activity.findViewById(buttons[i]).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            assertEquals(types[i], pick.intent.getType());
            Uri picked = Uri.parse("content://media/external/" + i);
            // An OK result carrying data shares that Uri to the target with the picker's MIME
            // type.
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
            assertSent(types[i], Intent.EXTRA_STREAM, picked);

            activity.findViewById(buttons[i]).performClick();
            pick = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
            // A cancelled pick sends nothing: the next started intent is still a pick, not
            // ACTION_SEND.
            assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void withoutPickerAToastShowsAndNothingStarts() {
        // No picker is registered here, so only the error toast appears.
        activity.findViewById(R.id.btn_photo).performClick();
        assertEquals(activity.getString(R.string.error_gallery_open), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void missingTargetAsksToInstallIt() {
        packageManager.removePackage(TARGET);
        activity.findViewById(R.id.btn_video).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((EditText) activity.findViewById(R.id.et_message)).setText("hello");
        activity.findViewById(R.id.tv_send_message).performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains(activity.getString(R.string.target_app_name)));
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + TARGET, store.getDataString());
    }

    @Test
    public void keyboardHidesPhotoAndVideo() {
        View root = activity.findViewById(R.id.view_root);
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        int height = root.getRootView().getHeight();
        // Hides the keyboard last, false then true, so the second pass proves the buttons come
        // back after being hidden.
        boolean[] shown = {false, true};
        for (boolean show : shown) {
            // The visible frame follows the display: the keyboard covers a third of the screen.
            display.setHeight(show ? height : height * 2 / 3);
            // Global-layout listeners are fired by hand because nothing relayouts here on its own.
            // idle() then lets the binding apply the change.
            root.getViewTreeObserver().dispatchOnGlobalLayout();
            idle();
            // For example, with a 1800 px root, a height of 1200 px means the keyboard is up, so
            // showMedia is false and both buttons are GONE.
            assertEquals(show, activity.showMedia.get());
            int visibility = show ? View.VISIBLE : View.GONE;
            assertEquals(visibility, activity.findViewById(R.id.btn_photo).getVisibility());
            assertEquals(visibility, activity.findViewById(R.id.btn_video).getVisibility());
        }
    }

    @Test
    public void facebookBannerIsShownAndDestroyed() {
        android.view.ViewGroup container = activity.findViewById(R.id.banner_container);
        AdView banner = (AdView) container.getChildAt(0);
        controller.pause().stop().destroy();
        // Running the lifecycle to destroy must detach the banner from its container.
        assertNull(banner.getParent());
    }

    @Test
    public void backPressDialogFinishesEveryActivity() {
        // This activity passes through LibraryActivity.onCreate, so the activity manager tracks it
        // as well.
        Activity other = Robolectric.buildActivity(SplashActivity.class).create().get();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals(activity.getString(R.string.app_name), title.getText().toString());
        // The dialog alone finishes nothing. Its positive button finishes both tracked activities,
        // not just the one that showed it.
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(other.isFinishing());
    }
}
