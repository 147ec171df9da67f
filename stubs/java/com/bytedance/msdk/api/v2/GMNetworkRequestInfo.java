/*
 * Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which no registry serves.
 */
package com.bytedance.msdk.api.v2;

/** the ad network asked directly when the mediation config can not be had (splash fallback) */
public class GMNetworkRequestInfo {
    private final String adNetworkName;
    private final String appId;
    private final String adUnitId;

    protected GMNetworkRequestInfo(String adNetworkName, String appId, String adUnitId) {
        this.adNetworkName = adNetworkName;
        this.appId = appId;
        this.adUnitId = adUnitId;
    }

    @Override
    public String toString() {
        return adNetworkName + "(" + appId + ", " + adUnitId + ")";
    }
}
