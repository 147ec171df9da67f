/*
 * Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which no registry serves.
 */
package com.bytedance.msdk.api.v2.ad.splash;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;

public class GMSplashAd extends GMBaseAd {
    private GMSplashAdListener listener;

    public GMSplashAd(String adUnitId) {
        super(adUnitId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /** @param fallback the network asked directly when the mediation config can not be had */
    public void loadAd(GMNetworkRequestInfo fallback, GMSplashAdLoadCallback callback) {
        load(callback::onSplashAdLoadFail, callback::onSplashAdLoadSuccess);
    }

    public void showAd(ViewGroup container) {
        container.addView(new View(container.getContext()));
        play(listener::onAdShow, listener::onAdDismiss);
    }
}
