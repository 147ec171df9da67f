/*
 * Loads a full-screen interstitial ad for a unit into mAd, reporting through the load callback
 * given at construction.
 */
package xx.yy.mobrain.manager;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;

/**
 * 插全屏广告加载
 */
public class AdInterstitialFullManager extends AdManager<GMInterstitialFullAd> {
    private final GMInterstitialFullAdLoadCallback mLoadCallback;

    public AdInterstitialFullManager(Activity activity, GMInterstitialFullAdLoadCallback loadCallback) {
        super(activity);
        mLoadCallback = loadCallback;
    }

    public void loadAdWithCallback(String adUnitId) {
        // Unlike the banner and feed managers, this ad is built without the activity. Each call
        // replaces mAd with a new ad.
        mAd = new GMInterstitialFullAd(adUnitId);
        mAd.loadAd(mLoadCallback);
    }

    public GMInterstitialFullAd getGMInterstitialFullAd() {
        return mAd;
    }
}
