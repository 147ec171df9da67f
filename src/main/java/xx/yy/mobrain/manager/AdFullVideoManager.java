/*
 * Creates a full-screen video ad for an ad unit and starts its load with the callback given at
 * construction, keeping the ad in the base class's mAd. Each load replaces mAd with a new ad
 * object; the orientation only appears in the log. getFullVideoAd returns the latest ad, or null
 * before any load or after destroy.
 */
package xx.yy.mobrain.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;

/**
 * 全屏视频广告加载
 */
public class AdFullVideoManager extends AdManager<GMFullVideoAd> {
    private final GMFullVideoAdLoadCallback mLoadCallback;

    public AdFullVideoManager(Activity activity, GMFullVideoAdLoadCallback loadCallback) {
        super(activity);
        mLoadCallback = loadCallback;
    }

    public void loadAdWithCallback(String adUnitId, int orientation) {
        Log.d(TAG, "加载全屏视频：" + adUnitId + "，方向：" + orientation);
        mAd = new GMFullVideoAd(adUnitId);
        mAd.loadAd(mLoadCallback);
    }

    public GMFullVideoAd getFullVideoAd() {
        return mAd;
    }
}
