/*
 * Drives the app's start-up under Robolectric the way a user and the system would, for tests that
 * need the game running or a page's JS bridge. toGame builds the launcher activity, waits until it
 * shows the privacy popup or asks for permissions, clicks agree when a popup is there, answers the
 * request with every permission granted, then builds the game activity from the intent the
 * launcher starts. pageBridge and pageOf find the web view in the application's latest popup
 * window and read its last loaded URL or its registered JavaScript interface.
 */
package xx.yy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import xx.yy.common.helper.UIHelper;
import xx.yy.webview.JsInterface;

/** Starts the app as Android would: the launcher, agree to privacy, grant permissions, then the activity it starts */
public class AppStart {

    public static ActivityController<BigunGameActivity> toGame() {
        BigunSplashActivity splash = Robolectric.buildActivity(BigunSplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // Either may come first: when no popup is shown the launcher asks for permissions directly
        // and the click below is skipped.
        assertTrue(Wait.until(() -> shadow.getLastRequestedPermission() != null || latestPopup() != null));
        if (latestPopup() != null) {
            latestPopup().getContentView().findViewById(UIHelper.ID("agree")).performClick();
        }
        assertTrue(Wait.until(() -> shadow.getLastRequestedPermission() != null));
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Drops any activity started before the answer, so the intent taken below is the one
        // started after it.
        shadow.getNextStartedActivity();
        // PERMISSION_GRANTED is 0, so a new int array answers every permission as granted.
        int[] granted = new int[request.requestedPermissions.length]; // all PERMISSION_GRANTED
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        assertTrue(Wait.until(() -> shadow.peekNextStartedActivity() != null));
        Intent game = shadow.getNextStartedActivity();
        ActivityController<BigunGameActivity> controller = Robolectric.buildActivity(BigunGameActivity.class, game).setup();
        // Runs work the game activity posted during setup before the controller is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** the JS bridge of the page in the latest popup, once the popup's web view has loaded it */
    public static JsInterface pageBridge(String page) {
        // Waits until the latest popup's web view last loaded exactly this URL; with no popup or
        // web view, pageOf gives null and the wait goes on.
        assertTrue(Wait.until(() -> page.equals(pageOf(latestPopup()))));
        WebView webView = latestPopup().getContentView().findViewById(UIHelper.ID("webview"));
        return (JsInterface) shadowOf(webView).getJavascriptInterface(JsInterface.INTERFACE_NAME);
    }

    static String pageOf(PopupWindow popup) {
        WebView webView = popup == null ? null : popup.getContentView().findViewById(UIHelper.ID("webview"));
        return webView == null ? null : shadowOf(webView).getLastLoadedUrl();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
