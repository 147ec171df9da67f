/*
 * Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which no registry serves:
 * the part its ad types share. A load with an empty ad-unit id fails through the load callback,
 * any other loads; a show plays through. Callbacks come on the main thread, as the SDK's do.
 */
package com.bytedance.msdk.api.v2.ad;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class GMBaseAd {
    protected static final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final String adUnitId;
    private final List<String> adLoadInfoList = new ArrayList<>();
    private boolean ready;

    protected GMBaseAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** fails for an empty ad-unit id; else the ad is ready and each loaded step runs in order */
    protected void load(Consumer<AdError> onFail, Runnable... onLoaded) {
        mainHandler.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                adLoadInfoList.add("load fail: empty ad unit id");
                onFail.accept(new AdError(40001, "ad unit id is empty"));
                return;
            }
            ready = true;
            adLoadInfoList.add(adUnitId + ": loaded");
            for (Runnable step : onLoaded) {
                step.run();
            }
        });
    }

    /** the ad is used up and its steps run in order */
    protected void play(Runnable... steps) {
        ready = false;
        for (Runnable step : steps) {
            mainHandler.post(step);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public List<String> getAdLoadInfoList() {
        return adLoadInfoList;
    }

    public void destroy() {
        ready = false;
    }
}
