/*
 * A PopupWindow that keeps a reference to its activity, so closing is skipped while that activity
 * is finishing. The shorter constructor makes the window close on touches outside it.
 */
package xx.yy.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * SDK弹窗
 */
public class BPopWindow extends PopupWindow {
    private final Activity mActivity;

    public BPopWindow(Activity activity, View view, int width, int height, boolean focusable) {
        // Defaults outsideTouchable to true.
        this(activity, view, width, height, focusable, true);
    }

    /**
     * @param outsideTouchable 点击窗口外是否关闭
     */
    public BPopWindow(Activity activity, View view, int width, int height, boolean focusable, boolean outsideTouchable) {
        super(view, width, height, focusable);
        mActivity = activity;
        // Transparent background, so only the content view is visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(outsideTouchable);
    }

    public void closePopWin() {
        // Dismisses only while the window is showing and the activity is not finishing. Calling it
        // on a hidden window, or a second time, does nothing.
        if (isShowing() && !mActivity.isFinishing()) {
            dismiss();
        }
    }
}
