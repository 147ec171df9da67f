/*
 * Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which no registry serves.
 */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;

public class GMInterstitialFullAd extends GMBaseAd {
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMInterstitialFullAdLoadCallback callback) {
        load(callback::onInterstitialFullLoadFail, callback::onInterstitialFullAdLoad, callback::onInterstitialFullCached);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    /**
     * The activity goes unused here, whereas the SDK shows the ad over it.
     */
    public void showAd(Activity activity) {
        play(listener::onInterstitialFullShow, listener::onVideoComplete,
                () -> listener.onRewardVerify(() -> null), listener::onInterstitialFullClosed);
    }
}
