/*
 * Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which no registry serves.
 */
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;

public class GMInterstitialAd extends GMBaseAd {
    private GMInterstitialAdListener listener;

    public GMInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMInterstitialAdLoadCallback callback) {
        load(callback::onInterstitialLoadFail, callback::onInterstitialLoad);
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * The activity goes unused here, whereas the SDK shows the ad over it.
     */
    public void showAd(Activity activity) {
        play(listener::onInterstitialShow, listener::onInterstitialClosed);
    }
}
