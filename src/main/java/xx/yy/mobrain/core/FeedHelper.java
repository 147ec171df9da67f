/*
 * Logging helpers for a native ad. printInfo adds a _FeedHelper suffix to the tag, logs whether
 * the ad is a template ad or otherwise its image mode, and then logs the network name and SDK
 * version of the underlying base ad. A null ad or null base ad logs nothing.
 */
package xx.yy.mobrain.core;

import android.util.Log;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.base.TTBaseAd;

public class FeedHelper {

    public static void printInfo(final String TAG, final GMNativeAd gmNativeAd) {
        if (gmNativeAd != null) {
            if (gmNativeAd.isExpressAd()) {
                Log.e(TAG + "_FeedHelper", "信息流类型isExpressAd()：" + gmNativeAd.isExpressAd() + " --：模板");
            } else {
                printMode(TAG + "_FeedHelper", gmNativeAd.getAdImageMode());
            }
            printADSource(TAG + "_FeedHelper", gmNativeAd.getTTBaseAd());
        }
    }


    public static void printMode(String TAG, int mode) {

        String modeName = "";
        // Only modes 2, 3, 4, 15 and 16 get a Chinese label; any other mode is logged with an
        // empty label.
        switch (mode) {
            case 2:
                modeName = "原生小图";
                break;
            case 3:
                modeName = "原生大图";
                break;
            case 4:
                modeName = "原生组图";
                break;
            case 15:
                modeName = "原生视频";
                break;
            case 16:
                modeName = "原生竖版图片";
                break;
            default:
                break;

        }
        Log.e(TAG, "信息流类型AdImageMode：" + mode + " --：" + modeName);
    }

    public static void printADSource(String TAG, TTBaseAd ttBaseAd) {
        if (ttBaseAd != null) {
            Log.e(TAG, "信息流广告来源" + ttBaseAd.getAdNetWorkName() + "--版本：" + ttBaseAd.getSdkVersion());
        }
    }

}
