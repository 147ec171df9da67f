/*
 * Looks up a configuration value by name from three places in turn: the ext JSON loaded by Config,
 * then the base JSON, then the manifest meta-data of the running package. init() must run first,
 * because it stores the context that getMetaData needs and loads both JSON objects through
 * Config.init.
 */
package xx.yy.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

public class CHParams {

    private static final String TAG = "youy_" + CHParams.class.getSimpleName();

    /**
     * 根据键获取配置参数
     */
    public static String getParams(String name) {
        // optString returns an empty string for absent keys, so an empty ext value falls through
        // to the base config.
        String ext = Config.extConfigJson.optString(name);
        if (ext.length() > 0) {
            Log.e(TAG, "获取ext参数：" + ext);
            return ext;
        }
        String baseValue = Config.configJson.optString(name);
        if (!TextUtils.isEmpty(baseValue)) {
            Log.e(TAG, "获取base参数：" + baseValue);
            return baseValue;
        }
        return getMetaData(name);
    }

    static Context mContext;

    /**
     * 初始化获取context
     */
    public static void init(Context base) {
        mContext = base;
        Config.init(base);
    }

    /**
     * 如果配置文件里面没有配置参数，则在包里面清单文件中配置
     */
    public static String getMetaData(String name) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Missing package info or no meta-data gives an empty string rather than null.
        if (appInfo == null || appInfo.metaData == null) return "";
        Object obj = appInfo.metaData.get(name);
        if (obj != null) {
            // Non-string meta-data such as numbers or booleans is first turned into text, and
            // every occurrence of the substring bigun is then removed.
            return (obj + "").replace("bigun", "");
        }
        return "";
    }
}
