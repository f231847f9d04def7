package gun0912.tedadhelper.banner;

import com.facebook.ads.AdView;

/**
 * Stand-in for the maker's ad helper: what a banner reports to its caller.
 */
public interface OnBannerAdListener {
    void onError(String errorMessage);

    void onLoaded(int adType);

    void onAdClicked(int adType);

    void onFacebookAdCreated(AdView facebookBanner);
}
