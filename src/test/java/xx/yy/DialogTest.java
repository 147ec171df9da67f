/*
 * End-to-end tests of the game's dialogs and page bridge, each starting the app with
 * AppStart.toGame. They read the application's latest popup window, find its views by resource
 * name through UIHelper.ID, and move time on by idling the main looper, because dialogs and pages
 * are shown through posted work. The privacy test compares the first dialog, with exit and agree,
 * to the one pages open later, which shows only confirm and does not start the launcher's flow
 * again. Others check the health advice's timing, the bridge's info and opened URLs, and calls
 * reaching the log SDK's records.
 */
package xx.yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.applog.AppLog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import sdkvendor.VendorApi;
import xx.yy.common.TipsManager;
import xx.yy.common.TipsManager_ohayoo;
import xx.yy.common.helper.SPHelper;
import xx.yy.common.helper.UIHelper;
import xx.yy.webview.JsInterface;

/** Privacy dialogs, health advice, the JS bridge of the game's pages, reporting to the log SDK */
@RunWith(RobolectricTestRunner.class)
public class DialogTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void privacyDialogFirstAgreeOrExitThenFromAPageConfirmOnly() {
        AppStart.toGame();
        View first = popup().getContentView();
        // On the first start exit and agree are visible and confirm is hidden.
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.GONE), visibility(first));
        // Granted on the application so later permission checks pass without another request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        JsInterface bridge = addictionPageBridge();
        bridge.common("{\"type\":\"privacy\"}");
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow again = popup();
        assertTrue(again.isShowing());
        // A page's privacy request shows only confirm.
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE), visibility(again.getContentView()));
        again.getContentView().findViewById(UIHelper.ID("confirm")).performClick();
        assertFalse(again.isShowing());
        assertNoActivityStartedAgain();

        bridge.common("{\"type\":\"privacy\"}");
        shadowOf(Looper.getMainLooper()).idle();
        again = popup();
        assertTrue(again.isShowing());
        // privacy_agree closes the open dialog and stores "yes" under has_privacy.
        bridge.common("{\"type\":\"privacy_agree\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isShowing());
        assertEquals("yes", SPHelper.loadCustom("has_privacy"));
        assertNoActivityStartedAgain();

        int[] starts = new int[1];
        // With has_privacy already "yes", showPrivacy calls back at once; the confirm-only dialog
        // that follows does not call it again, so the count stays at 1.
        TipsManager_ohayoo.getInstance().showPrivacy(YSession.gameMainActivity, (o, agreed) -> starts[0]++); // agreed before: goes on
        TipsManager_ohayoo.getInstance().justShowPrivacy();
        popup().getContentView().findViewById(UIHelper.ID("confirm")).performClick();
        assertEquals(1, starts[0]);
    }

    /** the in-game privacy dialog closes without running the launcher's start-up again */
    private void assertNoActivityStartedAgain() {
        // One second of looper time gives any posted activity start a chance to happen before
        // checking that none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void healthAdviceShowsFullScreenThenCallsBackAfterOneAndHalfSeconds() {
        AppStart.toGame();
        boolean[] done = new boolean[1];
        TipsManager.getInstance().showHealth((result, isSuccess) -> done[0] = isSuccess);
        PopupWindow health = popup();
        assertTrue(health.isShowing());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, health.getWidth());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, health.getHeight());
        assertTrue(((TextView) health.getContentView()).getText().toString().startsWith("健康游戏忠告"));

        // Not done at 1.4 s but done at 1.5 s, with the dialog closed at the same moment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertFalse(done[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(done[0]);
        assertFalse(health.isShowing());
    }

    @Test
    public void bridgeGivesInfoOpensUrlsAndShowsToast() throws Exception {
        VendorApi api = VendorApi.start(0, VendorApi.DATA);
        // The local vendor API's address is stored under api_url in uu_cache before start-up, so
        // the app's online package is served from it.
        app.getSharedPreferences("uu_cache", Context.MODE_PRIVATE).edit()
                .putString("api_url", "http://127.0.0.1:" + api.port()).commit();
        AppStart.toGame();
        JsInterface bridge = addictionPageBridge();
        api.stop();

        JSONObject info = new JSONObject(bridge.getInfo());
        assertEquals("gromore", info.getString("ad_type"));
        assertEquals("YouYou Game", info.getString("app_name"));
        assertEquals("1001", info.getString("uu_package_id"));
        assertEquals("2.1.0", info.getString("version"));

        bridge.openUrl("http://h5.example/news");
        // privacy("1") opens the privacy page and privacy("2") the protocol page, each with the
        // app name as query value; every opened URL becomes an ACTION_VIEW intent.
        bridge.privacy("1");
        bridge.privacy("2");
        bridge.showToast("已复制");
        shadowOf(Looper.getMainLooper()).idle();
        for (String url : new String[]{"http://p.game.example/api/protocol?name=YouYou Game", // latest first
                "http://p.game.example/api/privacy?name=YouYou Game", "http://h5.example/news"}) {
            Intent view = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerPurchaseAndLifecycleReachTheLogSdk() {
        ActivityController<BigunGameActivity> game = AppStart.toGame();
        // The init record is made during start-up; clearing afterwards leaves only the four calls
        // below, in order.
        assertTrue(AppLog.records.contains("init:10001:youyou"));
        AppLog.records.clear();
        GameSDK.onRegister();
        GameSDK.onPurchase();
        // Pausing and then resuming the game activity adds one record each.
        game.pause().resume();
        assertEquals(Arrays.asList("register", "purchase", "pause", "resume"), AppLog.records);
    }

    /** the bridge of the anti-addiction page, which the game shows 3 s after its start */
    private static JsInterface addictionPageBridge() {
        return AppStart.pageBridge("file:///android_asset/YouYou/addiction_tips.html");
    }

    private static List<Integer> visibility(View privacy) {
        // Visibilities in the order exit, agree, confirm, compared with lists such as VISIBLE,
        // VISIBLE, GONE.
        return Arrays.asList(privacy.findViewById(UIHelper.ID("exit")).getVisibility(),
                privacy.findViewById(UIHelper.ID("agree")).getVisibility(),
                privacy.findViewById(UIHelper.ID("confirm")).getVisibility());
    }

    private PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }
}
