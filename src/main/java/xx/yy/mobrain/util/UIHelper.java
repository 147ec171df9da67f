/*
 * Looks up Android resource IDs by type and name at run time through the context held in MSession,
 * so layouts, drawables, animations, styles and view IDs can be found without R class references.
 */
package xx.yy.mobrain.util;

import android.content.Context;

import xx.yy.mobrain.MSession;

/* UI 帮助类，用于按名称获取资源ID（即R.layout.XXX）*/
public class UIHelper {
    private static int resID(String resType, String resName) {
        Context context = MSession.context;
        // Without a context the lookup cannot run, so it prints a stack trace and returns 0. That
        // is the same value getIdentifier gives for an unknown name, so callers must treat 0 as
        // not found.
        if (context == null) {
            new Exception("请初始化SDK").printStackTrace();
            return 0;
        }
        return context.getResources().getIdentifier(resName, resType, context.getPackageName());
    }

    public static int layoutID(String resName) {
        return resID("layout", resName);
    }

    public static int drawableID(String resName) {
        return resID("drawable",resName);
    }

    public static int animID(String resName){
       return resID("anim",resName);
    }

    public static int styleID(String resName){
       return resID("style",resName);
    }

    public static int ID(String resName){
       return resID("id",resName);
    }
}
