/*
 * Reads the screen size in pixels from the context's display metrics, and the app's label from the
 * package manager.
 */
package xx.yy.common.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DeviceHelper {

    public static int deviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int deviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * A square screen counts as portrait: 1080 by 1080 gives true, since 1080 <= 1080.
     */
    public static boolean isPortrait(Context context) {
        return deviceWidth(context) <= deviceHeight(context);
    }

    /**
     * 获取应用名称
     */
    public static String getAppName(Context context) {
        // The label is taken from the app's ApplicationInfo, so it is the application label, not
        // an activity title.
        ApplicationInfo appInfo = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(appInfo).toString();
    }
}
