/*
 * Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which no registry serves.
 */
package com.bytedance.msdk.api.reward;

import java.util.Map;

public interface RewardItem {
    /** extra data of the ad network that served the reward, or null */
    Map<String, Object> getCustomData();
}
