/*
 * Lets the user pass typed text, a picked photo or a picked video to one app, named by the
 * target_package_name string resource, through ACTION_SEND intents pinned to that package. Each
 * send path first calls isExist to check that the target app is installed; if it is not, isExist
 * offers a Play Store dialog and the send stops. Picking goes through TedOnActivityResult, whose
 * callback hands the chosen Uri to sendMedia and then to sendToApp. A global layout listener
 * watches for the soft keyboard and flips showMedia, and the banner and back-press ads follow
 * priorities read from remote config.
 */
package com.gun0912.multimessage;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.ObservableBoolean;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.facebook.ads.AdView;
import com.gun0912.library.base.bind.BindActivity;
import com.gun0912.library.custom.CustomActivityManager;
import com.gun0912.library.util.AppUtil;
import com.gun0912.library.util.Dlog;
import com.gun0912.library.util.RemoteConfigUtil;
import com.gun0912.multimessage.databinding.ActivityMainBinding;
import com.gun0912.tedonactivityresult.TedOnActivityResult;

import gun0912.tedadhelper.backpress.OnBackPressListener;
import gun0912.tedadhelper.backpress.TedBackPressDialog;
import gun0912.tedadhelper.banner.OnBannerAdListener;
import gun0912.tedadhelper.banner.TedAdBanner;

public class MainActivity extends BindActivity<ActivityMainBinding> {

    /**
     * Bound to the layout; true while the soft keyboard is judged hidden, false while it takes
     * more than 15% of the root view height.
     */
    public final ObservableBoolean showMedia = new ObservableBoolean();
    /**
     * Set from the banner callback when a Facebook ad view is created, so onDestroy can destroy
     * it; stays null otherwise.
     */
    AdView facebookBanner;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Only on a first start; recreation after a configuration change brings saved state.
        if (savedInstanceState == null) {
            startActivity(new Intent(this, SplashActivity.class));
        }

        // Starts true, before the layout listener has measured anything.
        showMedia.set(true);

        setKeyboardListener();

        binding.setActivity(this);

        setBanner();

    }

    private void setBanner() {

        // Order of ad networks to try, read from the remote config key ad_priority_banner.
        Integer[] adPriorityList = RemoteConfigUtil.getAdPriorityFromRemoteConfig("ad_priority_banner");

        TedAdBanner.showBanner(binding.bannerContainer, getString(R.string.facebook_banner_id), getString(R.string.admob_banner_id), adPriorityList, new OnBannerAdListener() {
            @Override
            public void onError(String errorMessage) {
                Dlog.e(errorMessage);
            }

            @Override
            public void onLoaded(int adType) {
                Dlog.d("adType: " + adType);
            }

            @Override
            public void onAdClicked(int adType) {

            }

            @Override
            public void onFacebookAdCreated(AdView facebookBanner) {
                // Kept so onDestroy can release it.
                MainActivity.this.facebookBanner = facebookBanner;
            }
        });

    }

    private void setKeyboardListener() {


        // Runs on every layout pass of the root view, so showMedia is recomputed whenever the
        // visible frame changes.
        binding.viewRoot.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                    final Rect r = new Rect();
                    binding.viewRoot.getWindowVisibleDisplayFrame(r);

                    final int screenHeight = binding.viewRoot.getRootView().getHeight();

                    // r.bottom is the position above soft keypad or device button.
                    // if keypad is shown, the r.bottom is smaller than that before.
                    int keypadHeight = screenHeight - r.bottom;


                    // Example: with screenHeight 2000 the threshold is 300; r.bottom 1900 gives
                    // keypadHeight 100, so showMedia stays true, while r.bottom 1200 gives 800 and
                    // sets it false.
                    Dlog.d("keypadHeight: " + keypadHeight);
                    Dlog.d("screenHeight * 0.15: " + (screenHeight * 0.15));

                    // 0.15 ratio is perhaps enough to determine keypad height.
                    showMedia.set(keypadHeight <= screenHeight * 0.15);
                }
        );
    }

    public void pickPhoto() {
        loadMedia(MediaType.PHOTO);
    }

    public void loadMedia(final MediaType mediaType) {

        // Stops before opening the gallery when the target app is missing; by then isExist has
        // shown the install dialog.
        if (!isExist()) {
            return;
        }

        //Uri type 지정
        Uri uri;
        String type;
        // Chooses the MediaStore collection and MIME type; an enum value other than PHOTO or VIDEO
        // returns without picking.
        switch (mediaType) {

            case PHOTO:
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                type = "image/*";
                break;

            case VIDEO:
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                type = "video/*";
                break;
            default:
                return;
        }

        Intent intent = new Intent(Intent.ACTION_PICK, uri);
        intent.setType(type);

        // If no activity can handle the pick intent, a toast reports the gallery error instead.
        if (intent.resolveActivity(getPackageManager()) == null) {
            toast(getString(R.string.error_gallery_open));
            return;
        }

        TedOnActivityResult.with(this)
                .setIntent(intent)
                .setListener((resultCode, data) -> {

                    // A cancelled pick or a result without data ends silently.
                    if (resultCode != Activity.RESULT_OK || data == null) {
                        return;
                    }

                    Uri resultUri = data.getData();
                    sendMedia(mediaType, resultUri);

                })
                .startActivityForResult();


    }

    private void sendMedia(final MediaType mediaType, final Uri uri) {

        // data.getData() may return null, in which case nothing is sent.
        if (uri == null) {
            return;
        }

        //type 지정
        String type;
        // Uses the same MIME type as the pick in loadMedia, so the shared stream matches what was
        // chosen.
        switch (mediaType) {
            case PHOTO:
                type = "image/*";
                break;

            case VIDEO:
                type = "video/*";
                break;
            default:
                return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        // The picked content Uri goes out as EXTRA_STREAM for the target app to read.
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        sendToApp(intent);
    }

    private void sendToApp(Intent intent) {

        // Checked again here because sendMessage reaches sendToApp without going through
        // loadMedia.
        if (!isExist()) {
            return;
        }

        // Pins the intent to the target package, so no chooser appears and only that app can
        // receive it.
        intent.setPackage(getString(R.string.target_package_name));

        // A failure to start, such as the target app having no matching activity, is logged rather
        // than thrown.
        try {
            startActivity(intent);
        } catch (Exception ex) {
            Dlog.e(ex.toString());
        }

    }


    /**
     * Asks PackageManager for the target package's info; a NameNotFoundException means the app is
     * missing, and before returning false a dialog opens whose button leads to the store page for
     * that package.
     */
    boolean isExist() {
        boolean isExist = true;
        PackageManager pm = getPackageManager();

        try {
            pm.getPackageInfo(getString(R.string.target_package_name), 0);
        } catch (PackageManager.NameNotFoundException e) {
            isExist = false;

            // need_install_app is a format string that takes the target app name.
            String message = String.format(getString(R.string.need_install_app), getString(R.string.target_app_name));

            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(R.string.go_to_install, (dialog, whichButton) -> {
                        AppUtil.openPlayStore(this, getString(R.string.target_package_name));
                    }).create().show();

        }
        return isExist;

    }


    private enum MediaType {
        PHOTO, VIDEO
    }

    public void pickVideo() {
        loadMedia(MediaType.VIDEO);
    }


    public void onMessageTextChanged(CharSequence charSequence) {
        // The send button is enabled only while the input holds at least one character.
        binding.includeInput.tvSendMessage.setEnabled(!TextUtils.isEmpty(charSequence.toString()));
    }


    public void sendMessage() {
        // Reads the current input text; the input is not cleared after sending.
        sendMessage(binding.includeInput.etMessage.getText().toString());

    }

    private void sendMessage(String message) {
        // Plain-text share carrying the message as EXTRA_TEXT.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        sendToApp(intent);
    }


    @Override
    protected void onDestroy() {
        // Null unless the Facebook banner was created.
        if (facebookBanner != null) {
            facebookBanner.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // The back-press ad order comes from the remote config key ad_priority_back_press.
        Integer[] adPriorityList = RemoteConfigUtil.getAdPriorityFromRemoteConfig("ad_priority_back_press");

        // Pressing back opens an ad dialog rather than finishing right away; choosing to finish
        // closes every activity tracked by CustomActivityManager.
        TedBackPressDialog.startDialog(this, getString(R.string.app_name), getString(R.string.facebook_backpress_id), getString(R.string.admob_backpress_id), adPriorityList, 3, false, new OnBackPressListener() {
            @Override
            public void onFinish() {
                CustomActivityManager.getInstance().finishAllActivity();
            }

            @Override
            public void onError(String errorMessage) {
                Dlog.e(errorMessage);
            }

            @Override
            public void onLoaded(int adType) {

            }

            @Override
            public void onAdClicked(int adType) {

            }

            @Override
            public void onReviewClick() {

            }
        });
    }
}
