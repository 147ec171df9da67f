/*
 * Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which no registry serves.
 */
package com.bytedance.msdk.base;

/** the ad network's ad behind a mediated ad */
public abstract class TTBaseAd {
    public abstract String getAdNetWorkName();

    public abstract String getSdkVersion();
}
