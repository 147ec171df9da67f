package xx.yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xx.yy.common.helper.SPHelper;

/** J1: launcher -> settings -> privacy (agree) -> ad channel -> permissions -> game activity */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startReachesGameActivityAfterAgree() {
        Application app = RuntimeEnvironment.getApplication();
        BigunGameActivity game = AppStart.toGame().get();
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals("yes", SPHelper.loadCustom("has_privacy"));
        assertEquals(game, YSession.gameMainActivity);
    }

    @Test
    public void secondStartSkipsThePrivacyDialog() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("anmSPCustom", Context.MODE_PRIVATE).edit().putString("has_privacy", "yes").commit();
        AppStart.toGame();
        assertNull(shadowOf(app).getLatestPopupWindow());
    }
}
