/*
 * Same pattern for rewarded video ads: each load creates a new ad for the unit, stores it in mAd
 * and starts loading with the constructor's callback; orientation is only logged. getGMRewardAd
 * returns the latest ad, or null before loading or after destroy.
 */
package xx.yy.mobrain.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;

/**
 * 激励视频广告加载
 */
public class AdRewardManager extends AdManager<GMRewardAd> {
    private final GMRewardedAdLoadCallback mLoadCallback;

    public AdRewardManager(Activity activity, GMRewardedAdLoadCallback loadCallback) {
        super(activity);
        mLoadCallback = loadCallback;
    }

    public void loadAdWithCallback(String adUnitId, int orientation) {
        Log.d(TAG, "加载激励视频：" + adUnitId + "，方向：" + orientation);
        mAd = new GMRewardAd(adUnitId);
        mAd.loadAd(mLoadCallback);
    }

    public GMRewardAd getGMRewardAd() {
        return mAd;
    }
}
