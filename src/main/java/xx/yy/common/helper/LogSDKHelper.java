/*
 * Wraps AppLog reporting. init must run first; until it has, lifecycle calls are dropped, and
 * register and purchase events are only logged. The flag is static, so it holds for the whole
 * process.
 */
package xx.yy.common.helper;

import android.app.Activity;
import android.util.Log;

import com.bytedance.applog.AppLog;

/**
 * 转化上报（LogSDK）
 */
public class LogSDKHelper {
    private static final String TAG = "youy_" + LogSDKHelper.class.getSimpleName();
    private static boolean isInit = false;

    public static void init(Activity activity, String appId, String channel) {
        Log.e(TAG, "初始化LogSDK，appId：" + appId + "，channel：" + channel);
        AppLog.init(activity, appId, channel);
        // The flag is set only after AppLog.init returns, so if init throws, later calls stay
        // dropped.
        isInit = true;
    }

    public static void onResume(Activity activity) {
        if (isInit) {
            AppLog.onResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        if (isInit) {
            AppLog.onPause(activity);
        }
    }

    /**
     * 上报注册
     */
    public static void onRegister() {
        // The log line is written even when the event is not sent. onPurchase does the same.
        Log.e(TAG, "上报注册");
        if (isInit) {
            AppLog.onEvent("register");
        }
    }

    /**
     * 上报付费
     */
    public static void onPurchase() {
        Log.e(TAG, "上报付费");
        if (isInit) {
            AppLog.onEvent("purchase");
        }
    }
}
