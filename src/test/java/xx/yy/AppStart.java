package xx.yy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import xx.yy.common.helper.UIHelper;

/** Starts the app as Android would: the launcher, agree to privacy, grant permissions, then the activity it starts */
public class AppStart {

    public static ActivityController<BigunGameActivity> toGame() {
        BigunSplashActivity splash = Robolectric.buildActivity(BigunSplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        assertTrue(Wait.until(() -> shadow.getLastRequestedPermission() != null || privacyDialog() != null));
        if (privacyDialog() != null) {
            privacyDialog().getContentView().findViewById(UIHelper.ID("agree")).performClick();
        }
        assertTrue(Wait.until(() -> shadow.getLastRequestedPermission() != null));
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        shadow.getNextStartedActivity();
        int[] granted = new int[request.requestedPermissions.length]; // all PERMISSION_GRANTED
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        assertTrue(Wait.until(() -> shadow.peekNextStartedActivity() != null));
        Intent game = shadow.getNextStartedActivity();
        ActivityController<BigunGameActivity> controller = Robolectric.buildActivity(BigunGameActivity.class, game).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static PopupWindow privacyDialog() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
