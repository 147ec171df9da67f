/*
 * Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which no registry serves.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;

import java.util.ArrayList;
import java.util.List;

/** loads native ads */
public class GMUnifiedNativeAd extends GMBaseAd {
    private final Activity activity;

    public GMUnifiedNativeAd(Activity activity, String adUnitId) {
        super(adUnitId);
        this.activity = activity;
    }

    /** @param adStyleType GMNativeAd.TYPE_EXPRESS for express (template) ads */
    public void loadAd(int count, int adStyleType, GMNativeAdLoadCallback callback) {
        load(callback::onAdLoadedFail, () -> {
            List<GMNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new GMNativeAd(activity, adUnitId, adStyleType));
            }
            callback.onAdLoaded(ads);
        });
    }
}
