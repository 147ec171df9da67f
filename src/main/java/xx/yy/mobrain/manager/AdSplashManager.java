/*
 * Loads a splash ad for an ad unit, attaching the show listener before the load and handing the
 * load a fallback network request from SplashUtils for when the mediation config cannot be had.
 * The ad stays in the inherited mAd for getSplashAd, and printInfo logs the bottom-only flag
 * before the base class's load info.
 */
package xx.yy.mobrain.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;

import xx.yy.mobrain.util.SplashUtils;

/**
 * 开屏广告加载，聚合配置拿不到时用SplashUtils的兜底请求
 */
public class AdSplashManager extends AdManager<GMSplashAd> {
    /**
     * In this class the flag is only stored and logged by printInfo.
     */
    private final boolean mForceLoadBottom;
    private final GMSplashAdLoadCallback mLoadCallback;
    private final GMSplashAdListener mAdListener;

    /**
     * @param forceLoadBottom 是否强制只加载兜底广告
     */
    public AdSplashManager(Activity activity, boolean forceLoadBottom, GMSplashAdLoadCallback loadCallback, GMSplashAdListener adListener) {
        super(activity);
        mForceLoadBottom = forceLoadBottom;
        mLoadCallback = loadCallback;
        mAdListener = adListener;
    }

    public void loadSplashAd(String adUnitId) {
        mAd = new GMSplashAd(adUnitId);
        // Must be set before showAd, which calls this listener for show and dismiss.
        mAd.setAdSplashListener(mAdListener);
        // The first argument is the network asked directly when the mediation config is missing.
        mAd.loadAd(SplashUtils.getGMNetworkRequestInfo(), mLoadCallback);
    }

    public GMSplashAd getSplashAd() {
        return mAd;
    }

    public void printInfo() {
        Log.d(TAG, "强制兜底：" + mForceLoadBottom);
        printLoadAdInfo();
    }
}
