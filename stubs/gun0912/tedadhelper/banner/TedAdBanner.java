package gun0912.tedadhelper.banner;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdView;

/**
 * Stand-in for the maker's ad helper, an ad service that is not rebuilt here: it shows a plain
 * placeholder for the first network of the order (1 Facebook, 2 AdMob, 3 Tnk) and reports it as
 * loaded; an empty order is an error.
 */
public class TedAdBanner {
    public static final int AD_FACEBOOK = 1;
    private static final String[] NAMES = {"", "Facebook", "AdMob", "Tnk"};

    public static void showBanner(ViewGroup container, String facebookKey, String admobKey, Integer[] adPriorityList, OnBannerAdListener listener) {
        if (adPriorityList == null || adPriorityList.length == 0) {
            listener.onError("No ad network to show");
            return;
        }
        int adType = adPriorityList[0];
        TextView banner;
        if (adType == AD_FACEBOOK) {
            AdView adView = new AdView(container.getContext());
            listener.onFacebookAdCreated(adView);
            banner = adView;
        } else {
            banner = new TextView(container.getContext());
        }
        banner.setText(NAMES[adType] + " ad");
        banner.setGravity(Gravity.CENTER);
        banner.setMinHeight((int) (50 * container.getResources().getDisplayMetrics().density));
        banner.setBackgroundColor(Color.DKGRAY);
        banner.setTextColor(Color.WHITE);
        container.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listener.onLoaded(adType);
    }
}
