/*
 * Checks the launch path. Start runs through privacy agreement to the game activity, and a saved
 * has_privacy skips the dialog. A cancelled permission request reports not granted. Package
 * settings fetched from a local VendorApi server override local ones. Each start goes through
 * AppStart.toGame.
 */
package xx.yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.nio.file.Path;

import sdkvendor.VendorApi;
import xx.yy.common.ParamsManager;
import xx.yy.common.helper.PermissionHelper;
import xx.yy.common.helper.SPHelper;
import xx.yy.floatwin.FloatView;

/** Launcher -> settings (online package or local) -> privacy (agree) -> ad channel -> permissions -> game activity */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startReachesGameActivityAfterAgree() {
        Application app = RuntimeEnvironment.getApplication();
        BigunGameActivity game = AppStart.toGame().get();
        // The privacy popup was shown and then dismissed by agreeing.
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals("yes", SPHelper.loadCustom("has_privacy"));
        // The started activity is recorded as the game's main activity.
        assertEquals(game, YSession.gameMainActivity);
    }

    @Test
    public void secondStartSkipsThePrivacyDialog() {
        Application app = RuntimeEnvironment.getApplication();
        // has_privacy is written before start, as a previous agreement would leave it.
        app.getSharedPreferences("anmSPCustom", Context.MODE_PRIVATE).edit().putString("has_privacy", "yes").commit();
        AppStart.toGame();
        // Null means no popup window was ever created.
        assertNull(shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void cancelledPermissionRequestIsNotGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Object[] granted = new Object[1];
        PermissionHelper.requestPermission(activity, result -> granted[0] = result);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Empty grant results, as when the request is cancelled, must report false to the
        // callback. assertEquals compares with Boolean.FALSE.
        PermissionHelper.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[0]);
        assertEquals(false, granted[0]);
    }

    @Test
    public void onlinePackageOverridesLocalSettings() throws Exception {
        Path data = Files.createTempFile("packages", ".json");
        // Package 1001 turns the float button off and sets an online float_url.
        Files.writeString(data, "{\"1001\": {\"open_float\": 0, \"float_url\": \"http://online.example/\"}}");
        VendorApi api = VendorApi.start(0, data);
        Application app = RuntimeEnvironment.getApplication();
        // api_url is written to the uu_cache preferences before start, so startup fetches from
        // this server.
        app.getSharedPreferences("uu_cache", Context.MODE_PRIVATE).edit()
                .putString("api_url", "http://127.0.0.1:" + api.port()).commit();
        ViewGroup decor = (ViewGroup) AppStart.toGame().get().getWindow().getDecorView();
        // The server stops right after start, so the package must already have been fetched while
        // starting.
        api.stop();
        assertEquals("http://online.example/", ParamsManager.getInstance().get("float_url"));
        // With open_float 0 from the online package, no decor child may be a FloatView.
        for (int i = 0; i < decor.getChildCount(); i++) {
            assertFalse(decor.getChildAt(i) instanceof FloatView);
        }
    }
}
