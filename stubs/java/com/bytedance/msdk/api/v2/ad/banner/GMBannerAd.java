/*
 * Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which no registry serves.
 */
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;

public class GMBannerAd extends GMBaseAd {
    private final View bannerView;
    private GMBannerAdListener listener;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(adUnitId);
        // A blank View stands in here, where the SDK's banner view shows the ad.
        bannerView = new View(activity);
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMBannerAdLoadCallback callback) {
        load(callback::onAdFailedToLoad, callback::onAdLoaded);
    }

    public View getBannerView() {
        return bannerView;
    }
}
