/*
 * Loads an interstitial ad for one ad unit, keeps it in the inherited mAd field and reports the
 * load result through the callback given at construction.
 */
package xx.yy.mobrain.manager;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;

/**
 * 插屏广告加载
 */
public class AdInterstitialManager extends AdManager<GMInterstitialAd> {
    private final GMInterstitialAdLoadCallback mLoadCallback;

    public AdInterstitialManager(Activity activity, GMInterstitialAdLoadCallback loadCallback) {
        super(activity);
        mLoadCallback = loadCallback;
    }

    public void loadAdWithCallback(String adUnitId) {
        // Each call replaces mAd with a fresh ad, so getInterstitialAd returns the most recently
        // requested one, loaded or not.
        mAd = new GMInterstitialAd(adUnitId);
        mAd.loadAd(mLoadCallback);
    }

    public GMInterstitialAd getInterstitialAd() {
        return mAd;
    }
}
