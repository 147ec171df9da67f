/*
 * Drives the anti-addiction page and then the real-name page by calling the JS bridge as each page
 * would. Outcomes are read from toasts, popup state and the has_auth custom value. The first test
 * checks ids against a local VendorApi server, reached through a cached api_url. Other tests
 * switch the check off with open_auth, or pre-set has_auth so that no page appears.
 */
package xx.yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import sdkvendor.VendorApi;
import xx.yy.common.ParamsManager;
import xx.yy.common.helper.SPHelper;

/** 3 s into the game the anti-addiction page, then the real-name page, talking through the JS bridge */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    /**
     * Asset URLs compared with AppStart.pageOf to tell which page a popup holds.
     */
    private static final String ADDICTION = "file:///android_asset/YouYou/addiction_tips.html";
    private static final String AUTH = "file:///android_asset/YouYou/auth.html";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Waits for the popup whose web view loads the page, and calls the bridge as the page does */
    private PopupWindow submitFrom(String page, String json) {
        AppStart.pageBridge(page).common(json);
        return popup();
    }

    private PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    /**
     * idCode is inserted into the JSON without escaping, so callers pass digits and X only.
     */
    private static String identity(String idCode) {
        return "{\"type\":\"real_name_identity\",\"data\":{\"name\":\"张三\",\"idCode\":\"" + idCode + "\"}}";
    }

    @Test
    public void openAuth1ChecksTheIdWithTheServer() throws Exception {
        // Port 0 picks a free port. api_url is cached after toGame, so this address is used for
        // the later checks.
        VendorApi api = VendorApi.start(0, VendorApi.DATA);
        AppStart.toGame();
        ParamsManager.getInstance().cache("api_url", "http://127.0.0.1:" + api.port());
        submitFrom(ADDICTION, "{\"type\":\"addiction_submit\"}");
        PopupWindow auth = submitFrom(AUTH, "{\"type\":\"real_name_identity\"}"); // no data: an empty name and id fail the check
        assertTrue(Wait.until(() -> ShadowToast.shownToastCount() == 1));
        // The last character is 1, but the MOD 11-2 check in VendorApi.idcardError gives X for
        // these 17 digits. The check fails and a second toast appears.
        submitFrom(AUTH, identity("110105194912310021"));
        assertTrue(Wait.until(() -> ShadowToast.shownToastCount() == 2));
        assertEquals("实名认证失败！", ShadowToast.getTextOfLatestToast());
        // A failed check leaves the real-name popup open.
        assertTrue(auth.isShowing());

        submitFrom(AUTH, identity("11010519491231002X"));
        // With the correct check character, the server accepts the id and the popup closes.
        assertTrue(Wait.until(() -> !auth.isShowing()));
        assertEquals("yes", SPHelper.loadCustom("has_auth"));
        // Neither the id number nor the name may appear in any log message.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("11010519491231002X") || log.msg.contains("张三")));
        api.stop();
    }

    @Test
    public void openAuth2ClosesWithoutACheck() {
        AppStart.toGame();
        // open_auth 2 is cached before the pages are submitted. Id "1" would fail any server
        // check, so closing here shows no check was made.
        ParamsManager.getInstance().cache("open_auth", "2");
        submitFrom(ADDICTION, "{\"type\":\"addiction_submit\"}");
        PopupWindow auth = submitFrom(AUTH, identity("1"));
        // The wait result is ignored; the assertion after it gives the failure.
        Wait.until(() -> !auth.isShowing());
        assertFalse(auth.isShowing());
        assertEquals("yes", SPHelper.loadCustom("has_auth"));
    }

    @Test
    public void nothingShowsWhenAuthorisedOrSwitchedOff() {
        // commit() writes synchronously, so has_auth is already set when the game starts.
        app.getSharedPreferences("anmSPCustom", Context.MODE_PRIVATE).edit().putString("has_auth", "yes").commit();
        AppStart.toGame();
        // Four seconds of looper time passes the three-second delay after which the anti-addiction
        // page would show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNotEquals(ADDICTION, AppStart.pageOf(popup()));

        app.getSharedPreferences("anmSPCustom", Context.MODE_PRIVATE).edit().remove("has_auth").commit();
        // has_auth is removed and open_auth set to 0, so showAuth is checked with the switch off.
        ParamsManager.getInstance().cache("open_auth", "0");
        GameSDK.showAuth();
        // idle() runs only tasks already due; the clock is not advanced.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(ADDICTION, AppStart.pageOf(popup()));
    }
}
