/*
 * Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which no registry serves.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.base.TTBaseAd;

/** one loaded native ad; an express ad renders itself into a plain View */
public class GMNativeAd extends GMBaseAd {
    public static final int TYPE_EXPRESS = 1;
    /** the image mode of a non-express ad: one large image */
    private static final int IMAGE_MODE_LARGE = 3;
    private final View expressView;
    private final int adStyleType;
    private GMNativeExpressAdListener listener;

    GMNativeAd(Activity activity, String adUnitId, int adStyleType) {
        super(adUnitId);
        this.adStyleType = adStyleType;
        expressView = new View(activity);
    }

    public boolean isExpressAd() {
        return adStyleType == TYPE_EXPRESS;
    }

    public int getAdImageMode() {
        return IMAGE_MODE_LARGE;
    }

    /** no ad network detail is known here */
    public TTBaseAd getTTBaseAd() {
        return null;
    }

    /** no eCPM is known here */
    public GMAdEcpmInfo getShowEcpm() {
        return null;
    }

    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    /** renders at the width and height the express view asks of its parent, then shows */
    public void render() {
        play(() -> listener.onRenderSuccess(-1, -2), listener::onAdShow);
    }

    public View getExpressView() {
        return expressView;
    }

    public void resume() {
    }
}
