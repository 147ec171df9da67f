/*
 * Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which no registry serves.
 */
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.util.Log;

public class GMMediationAdSdk {
    private static final String TAG = "GMMediationAdSdk";

    public static void initialize(Context context, String appId, String appName) {
        Log.i(TAG, "initialize: " + appId + " " + appName);
    }
}
