/*
 * Loads native feed ads for a unit and keeps the delivered ads in mAds, so they can be printed and
 * destroyed later. Load results are passed on to the callback given at construction.
 */
package xx.yy.mobrain.manager;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

import xx.yy.mobrain.core.FeedHelper;

/**
 * 信息流广告加载
 */
public class AdFeedManager extends AdManager<GMUnifiedNativeAd> {
    private final GMNativeAdLoadCallback mLoadCallback;
    private final List<GMNativeAd> mAds = new ArrayList<>();

    public AdFeedManager(Activity activity, GMNativeAdLoadCallback loadCallback) {
        super(activity);
        mLoadCallback = loadCallback;
    }

    /**
     * @param count     广告条数
     * @param styleType 1：模板（express）广告
     */
    public void loadAdWithCallback(String adUnitId, int count, int styleType) {
        mAd = new GMUnifiedNativeAd(mActivity, adUnitId);
        // An inner callback sits between the SDK and mLoadCallback, so the ads are stored before
        // the caller hears about them. Failures pass straight through.
        mAd.loadAd(count, styleType, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // A new result replaces the list from the previous load instead of adding to it.
                mAds.clear();
                mAds.addAll(ads);
                mLoadCallback.onAdLoaded(ads);
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                mLoadCallback.onAdLoadedFail(adError);
            }
        });
    }

    @Override
    public void printLoadAdInfo() {
        // Prints the base info first, then each stored ad through FeedHelper.
        super.printLoadAdInfo();
        for (GMNativeAd ad : mAds) {
            FeedHelper.printInfo(TAG, ad);
        }
    }

    @Override
    public void destroy() {
        // Destroys every stored ad and empties the list before the base cleanup, so a second
        // destroy finds no ads.
        for (GMNativeAd ad : mAds) {
            ad.destroy();
        }
        mAds.clear();
        super.destroy();
    }
}
