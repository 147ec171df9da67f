package xx.yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xx.yy.common.helper.UIHelper;
import xx.yy.floatwin.FloatView;

/** The float button in the game: a tap opens the user centre, dragged onto the close tip it goes away */
@RunWith(RobolectricTestRunner.class)
public class FloatTest {

    @Test
    public void tapOpensUserCentreAndDragOntoCloseTipRemovesButton() {
        ViewGroup decor = (ViewGroup) AppStart.toGame().get().getWindow().getDecorView();
        FloatView button = null;
        // The button is a direct child of the decor view; the last one found is used.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof FloatView) {
                button = (FloatView) decor.getChildAt(i);
            }
        }
        assertTrue(button.isShown());

        // A down and an up at the same point with no delay count as a tap.
        touch(button, MotionEvent.ACTION_DOWN, 20, 400);
        touch(button, MotionEvent.ACTION_UP, 20, 400);
        PopupWindow userCentre = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(userCentre.isShowing());
        WebView page = userCentre.getContentView().findViewById(UIHelper.ID("bg_webview"));
        assertEquals("http://h5.example/float/youyou.html#/home", shadowOf(page).getLastLoadedUrl());

        // a drag lasts longer than a tap; the close tip shows on the first move and is laid out by the next frame
        touch(button, MotionEvent.ACTION_DOWN, 20, 400);
        touch(button, MotionEvent.ACTION_MOVE, 25, 400);
        long start = System.currentTimeMillis();
        // Real time must pass, so this waits on the clock instead of idling the looper.
        Wait.until(() -> System.currentTimeMillis() - start > 300);
        // Ends over the close tip at 120, 200, which removes the button and closes the user
        // centre.
        touch(button, MotionEvent.ACTION_MOVE, 120, 200);
        touch(button, MotionEvent.ACTION_UP, 120, 200);
        assertNull(button.getParent());
        assertFalse(userCentre.isShowing());
    }

    private static void touch(View view, int action, float x, float y) {
        // Both times are 0 and meta state is 0; the view gets only the action and the x, y given.
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
