/*
 * Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which no registry serves.
 */
package com.bytedance.msdk.api;

/** the eCPM of the ad shown */
public abstract class GMAdEcpmInfo {
    public abstract String getAdNetworkPlatformName();

    public abstract String getAdNetworkRitId();

    public abstract String getPreEcpm();
}
