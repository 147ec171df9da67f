/*
 * Checks timer-driven behaviour in a started game. A timed insert ad waits while GameSDK reports
 * in-game and shows once the game leaves that state. Ad broadcasts add to YSession.adTotalCount
 * and lead to an open_auth value in anmSPCustom. Each count is taken relative to its value before
 * the test acts.
 */
package xx.yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xx.yy.common.ParamsManager;

/** Timed ads (AdPlan) and ad counting with Umeng activation: both run on timers */
@RunWith(RobolectricTestRunner.class)
public class TimedTest {

    @Test
    public void dueAdWaitsWhileInGame() {
        AppStart.toGame();
        GameSDK.isInGame(true);
        int shown = YSession.adIntertCount;
        // A one-second timer is set after entering the game, so the ad falls due while in-game.
        ParamsManager.getInstance().cache("time_insert_full", "1");
        long start = System.currentTimeMillis();
        // Three seconds is well past the one-second timer, so no new interstitial shows the ad was
        // held back.
        Wait.until(() -> System.currentTimeMillis() - start > 3000);
        assertEquals(shown, YSession.adIntertCount);
        GameSDK.isInGame(false);
        assertTrue(Wait.until(() -> YSession.adIntertCount == shown + 1));
    }

    @Test
    public void activeCountAdsActivateUmeng() {
        BigunGameActivity game = AppStart.toGame().get();
        SharedPreferences umeng = RuntimeEnvironment.getApplication().getSharedPreferences("anmSPCustom", Context.MODE_PRIVATE);
        int counted = YSession.adTotalCount;
        // Three ad_onInsert broadcasts, each expected to add one to adTotalCount.
        for (int i = 0; i < 3; i++) {
            game.sendBroadcast(new Intent("ad_onInsert"));
        }
        assertTrue(Wait.until(() -> YSession.adTotalCount == counted + 3));
        assertTrue(Wait.until(() -> umeng.contains("open_auth")));
        // Once activation has run, open_auth in anmSPCustom reads "1".
        assertEquals("1", umeng.getString("open_auth", ""));
    }
}
