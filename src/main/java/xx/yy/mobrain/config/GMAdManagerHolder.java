/*
 * Initializes the ad mediation SDK once per process, with the app ID and name read from
 * ParamsManager.
 */
package xx.yy.mobrain.config;

import android.content.Context;
import android.util.Log;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import xx.yy.common.ParamsManager;
import xx.yy.mobrain.util.AppConst;

/**
 * GroMore聚合广告SDK初始化
 */
public class GMAdManagerHolder {
    private static boolean sInit;

    public static void init(Context context) {
        // Later calls return here after a successful first init. If initialize throws, the flag
        // stays false and the next call tries again.
        if (sInit) {
            return;
        }
        String appId = ParamsManager.getInstance().get("gomore_id");
        String appName = ParamsManager.getInstance().get("gomore_app_name");
        Log.e(AppConst.TAG_PRE, "初始化GroMore，appId：" + appId + "，appName：" + appName);
        GMMediationAdSdk.initialize(context, appId, appName);
        sInit = true;
    }
}
