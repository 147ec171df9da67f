/*
 * Checks ads started by the game and the reward path in a running game. Each test gets a fresh
 * game from AppStart.toGame in setUp. It then calls GameSDK or SDKManager commands and waits with
 * Wait.until, which moves the paused main looper forward while background work runs. Results are
 * read from the latest popup window, the static YSession ad counters, ShadowLog entries per tag,
 * and ShadowGameSDK.rewards. The exact counts asserted, such as adIntertCount == 1, assume those
 * counters start at zero in the test.
 */
package xx.yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.PopupWindow;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import xx.yy.common.ParamsManager;
import xx.yy.core.SDKManager;
import xx.yy.mobrain.core.Interstitial;
import xx.yy.mobrain.manager.AdInterstitialManager;

/** Game-requested ads and the reward, in the started game */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private Application app;
    private ActivityController<BigunGameActivity> game;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        game = AppStart.toGame();
    }

    @Test
    public void gameShowCallsReachTheirAds() {
        GameSDK.showBanner(1);
        // getLatestPopupWindow is null until some popup has shown, so the null check has to come
        // first.
        assertTrue(Wait.until(() -> popup() != null && popup().isShowing()));
        PopupWindow banner = popup();
        GameSDK.hideBanner();
        assertFalse(banner.isShowing());

        GameSDK.showNative();
        // After hideBanner the banner is still the latest popup, so the native popup is only found
        // once popup() is no longer that banner.
        assertTrue(Wait.until(() -> popup() != banner && popup().isShowing()));
        PopupWindow feed = popup();
        GameSDK.hideNative();
        assertFalse(feed.isShowing());

        GameSDK.showFull();
        GameSDK.showInsert();
        GameSDK.showInsertFull();
        GameSDK.showInsertFull2();
        // The four show calls are made together, and the test waits only until both interstitial
        // counters reach 1.
        assertTrue(Wait.until(() -> YSession.adIntertCount == 1 && YSession.adIntert2Count == 1));
        assertTrue(logged("TTMediationSDK_YOUYOU_FullVideo", "onFullVideoAdShow"));
        assertTrue(logged("TTMediationSDK_YOUYOU_Interstitial", "onInterstitialShow"));
        Interstitial.getInstance().justLoad(game.get()); // only loads

        // command returns Object, so comparing it with true passes only for Boolean.TRUE; a string
        // "true" would fail.
        assertEquals(true, command("isRewardVideoAdLoaded"));
        command("showSplashAd");
        assertTrue(Wait.until(() -> logged("TTMediationSDK_SAMPLE_SplashAd", "onAdDismiss")));

        // after the ads are destroyed, each show loads its ad again and shows it once
        YouySDK.unionAD.preLoadFeed(game.get());
        // count matches messages exactly, so this waits for two separate feed-cached log lines.
        assertTrue(Wait.until(() -> count("TTMediationSDK_YOUYOU_Feed", "已缓存信息流！") == 2));
        YouySDK.unionAD.destroy();
        GameSDK.showNative();
        GameSDK.showInsertFull();
        GameSDK.showInsertFull2();
        // There is no single condition to wait for here, so the looper runs for two seconds of its
        // own clock, capped at 2000 tasks.
        runTasks(Duration.ofSeconds(2));
        assertTrue(popup() != feed && popup().isShowing());
        // Each counter rose from 1 to 2, so each show after destroy loaded and showed its ad once.
        // The interstitial show log below still has only one entry.
        assertEquals(2, YSession.adIntertCount);
        assertEquals(2, YSession.adIntert2Count);
        assertEquals(1, count("TTMediationSDK_YOUYOU_Interstitial", "onInterstitialShow"));
    }

    @Test
    public void rewardAdEndsWithTheGamesOnReward() {
        command("showRewardAd");
        assertTrue(Wait.until(() -> ShadowGameSDK.rewards.contains(true)));
        // One reward so far, so the reward counter is exactly 1.
        assertEquals(1, YSession.adRewardCount);
        command("showRewardAd");
        command("showRewardAd"); // the second, with no ad ready yet, is loaded and then shown
        assertTrue(Wait.until(() -> ShadowGameSDK.rewards.size() == 3));

        // Cleared so the size check below counts only the two calls that follow.
        ShadowGameSDK.rewards.clear();
        ParamsManager.getInstance().cache("id_reward", "100");
        GameSDK.showRewardAd();
        YouySDK.showRewardAd();
        assertTrue(Wait.until(() -> ShadowGameSDK.rewards.size() == 2));
        // List equality checks order and values: both entry points rewarded true.
        assertEquals(Arrays.asList(true, true), ShadowGameSDK.rewards);
    }

    @Test
    public void emptyAdUnitFailsItsLoadAndAdsGoOn() {
        // A one-element array, so the anonymous callback can store the error it is given.
        AdError[] error = new AdError[1];
        new AdInterstitialManager(game.get(), new GMInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoadFail(AdError adError) {
                error[0] = adError;
            }

            @Override
            public void onInterstitialLoad() {
            }
        }).loadAdWithCallback("");
        // The empty ad unit id must fail the load through onInterstitialLoadFail.
        // onInterstitialLoad is left empty.
        assertTrue(Wait.until(() -> error[0] != null));
        // After that failed load, a normal interstitial show must still work.
        GameSDK.showInsert();
        assertTrue(Wait.until(() -> logged("TTMediationSDK_YOUYOU_Interstitial", "onInterstitialShow")));
    }

    private PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    /**
     * Sends a one-key map ("event" to the name) and returns whatever command answers, which may be
     * a result value.
     */
    private static Object command(String event) {
        Map<String, Object> data = new HashMap<>();
        data.put("event", event);
        return SDKManager.getInstance().command(data);
    }

    /** runs the main looper's tasks for a time of its clock, 2000 at most: an ad that keeps showing itself again stops there */
    private static void runTasks(Duration time) {
        long end = SystemClock.uptimeMillis() + time.toMillis();
        for (int i = 0; i < 2000 && SystemClock.uptimeMillis() < end; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    private static boolean logged(String tag, String msg) {
        return count(tag, msg) > 0;
    }

    /**
     * Counts the log lines under the tag whose message equals msg exactly; a message that only
     * contains it does not count.
     */
    private static long count(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(msg)).count();
    }
}
