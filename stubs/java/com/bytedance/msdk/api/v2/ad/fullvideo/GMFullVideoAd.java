/*
 * Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which no registry serves.
 */
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;

public class GMFullVideoAd extends GMBaseAd {
    private GMFullVideoAdListener listener;

    public GMFullVideoAd(String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMFullVideoAdLoadCallback callback) {
        load(callback::onFullVideoLoadFail, callback::onFullVideoAdLoad, callback::onFullVideoCached);
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * The activity goes unused here, whereas the SDK shows the ad over it.
     */
    public void showFullAd(Activity activity) {
        play(listener::onFullVideoAdShow, listener::onVideoComplete,
                () -> listener.onRewardVerify(() -> null), listener::onFullVideoAdClosed);
    }
}
