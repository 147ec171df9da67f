/*
 * Loads a banner ad for a given unit into AdManager's mAd, wiring in the listener and load
 * callback given at construction.
 */
package xx.yy.mobrain.manager;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;

/**
 * banner广告加载
 */
public class AdBannerManager extends AdManager<GMBannerAd> {
    private final GMBannerAdLoadCallback mLoadCallback;
    private final GMBannerAdListener mAdListener;

    public AdBannerManager(Activity activity, GMBannerAdLoadCallback loadCallback, GMBannerAdListener adListener) {
        super(activity);
        mLoadCallback = loadCallback;
        mAdListener = adListener;
    }

    public void loadAdWithCallback(String adUnitId) {
        // Each call builds a new banner and replaces mAd, so getBannerAd returns the latest one,
        // even before it has loaded.
        mAd = new GMBannerAd(mActivity, adUnitId);
        mAd.setAdBannerListener(mAdListener);
        mAd.loadAd(mLoadCallback);
    }

    public GMBannerAd getBannerAd() {
        return mAd;
    }
}
