package xx.yy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start under Robolectric, as Android runs it: BigunGameApp, the launcher BigunSplashActivity,
 * the privacy dialog agreed, the permissions granted, then the game activity named by bigun.sactivity.
 * Prints the SDK's log of what it passes through.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        BigunGameActivity game = AppStart.toGame().get();
        System.out.println("==> reached " + game.getClass().getName());
    }
}
