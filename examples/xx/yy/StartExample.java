package xx.yy;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import sdkvendor.VendorApi;

/**
 * The app's start under Robolectric, as Android runs it: BigunGameApp, the launcher BigunSplashActivity,
 * the privacy dialog agreed, the permissions granted, then the game activity named by bigun.sactivity;
 * the SDK vendor's API stand-in serves the online package. Prints the SDK's log of what it passes through.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        VendorApi api = VendorApi.start(0, VendorApi.DATA);
        RuntimeEnvironment.getApplication().getSharedPreferences("uu_cache", Context.MODE_PRIVATE).edit()
                .putString("api_url", "http://127.0.0.1:" + api.port()).commit();
        ShadowLog.stream = System.out;
        BigunGameActivity game = AppStart.toGame().get();
        System.out.println("==> reached " + game.getClass().getName());
        api.stop();
    }
}
