/*
 * Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which no registry serves.
 */
package com.bytedance.msdk.base;

/** the ad network's ad behind a mediated ad */
public class TTBaseAd {
    private final String adNetWorkName;
    private final String sdkVersion;

    public TTBaseAd(String adNetWorkName, String sdkVersion) {
        this.adNetWorkName = adNetWorkName;
        this.sdkVersion = sdkVersion;
    }

    public String getAdNetWorkName() {
        return adNetWorkName;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}
