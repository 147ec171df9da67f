/*
 * Screen-size helpers that delegate to DeviceHelper, plus detaching a view from its parent.
 */
package xx.yy.mobrain.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import xx.yy.common.helper.DeviceHelper;

public class UIUtils {

    public static int getScreenWidth(Context context) {
        return DeviceHelper.deviceWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DeviceHelper.deviceHeight(context);
    }

    public static void removeFromParent(View view) {
        // A null view or one without a ViewGroup parent is left alone; detaching first lets the
        // view be added to another container, which Android rejects while it still has a parent.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
