/*
 * Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which no registry serves.
 */
package com.bytedance.msdk.adapter.pangle;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class PangleNetworkRequestInfo extends GMNetworkRequestInfo {
    public PangleNetworkRequestInfo(String appId, String adUnitId) {
        super("pangle", appId, adUnitId);
    }
}
