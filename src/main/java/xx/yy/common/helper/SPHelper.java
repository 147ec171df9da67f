/*
 * Stores custom string values in the private preferences file anmSPCustom, reached through
 * YSession.context.
 */
package xx.yy.common.helper;

import android.content.Context;
import android.content.SharedPreferences;

import xx.yy.YSession;

public class SPHelper {
    private static final String SP_NAME = "anmSPCustom";

    private static SharedPreferences sp() {
        return YSession.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 读取自定义缓存，没有时返回""
     */
    public static String loadCustom(String key) {
        return sp().getString(key, "");
    }

    public static void saveCustom(String key, String val) {
        // apply writes to disk in the background, but loadCustom reads the new value at once.
        sp().edit().putString(key, val).apply();
    }
}
