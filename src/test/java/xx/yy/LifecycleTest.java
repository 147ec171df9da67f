/*
 * Checks the game activity's lifecycle. After start, the decor view has a float button child and a
 * receiver for ad_onReward is registered. Back press sends a broadcast, and destroying the
 * activity unregisters the receiver.
 */
package xx.yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import xx.yy.floatwin.FloatView;

/** The game activity's lifecycle through GameSDK */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    @Test
    public void initMakesFloatButtonAndReceiverAndDestroyUnregisters() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<BigunGameActivity> game = AppStart.toGame();
        ViewGroup decor = (ViewGroup) game.get().getWindow().getDecorView();
        boolean hasFloat = false;
        for (int i = 0; i < decor.getChildCount(); i++) {
            // The |= keeps the flag true once any decor child is a FloatView.
            hasFloat |= decor.getChildAt(i) instanceof FloatView;
        }
        assertTrue(hasFloat);
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("ad_onReward")));

        game.get().onBackPressed();
        // Index 0 assumes the back-press broadcast is the first one sent since the app started.
        assertEquals("xx.yy.onBackPressed", shadowOf(app).getBroadcastIntents().get(0).getAction());
        // Runs the remaining lifecycle steps in order, so destroy comes after a proper pause and
        // stop.
        game.pause().stop().destroy();
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("ad_onReward")));
    }
}
