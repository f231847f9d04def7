package gun0912.tedadhelper.backpress;

/**
 * Stand-in for the maker's ad helper: what the back-press dialog reports to its caller.
 */
public interface OnBackPressListener {
    void onFinish();

    void onError(String errorMessage);

    void onLoaded(int adType);

    void onAdClicked(int adType);

    void onReviewClick();
}
