/*
 * Translates map-based string commands into calls on YouySDK.unionAD, using YSession's game main
 * activity as host. The shared singleton also forwards resume and destroy calls.
 */
package xx.yy.core;

import java.util.Map;

import xx.yy.YSession;
import xx.yy.YouySDK;
import xx.yy.common.UnionAD;

public class SDKManager {

    private static final SDKManager instance = new SDKManager();

    private SDKManager() {

    }

    public static SDKManager getInstance() {
        return instance;
    }

    /**
     * The map must hold a String under "event"; without one, the switch throws
     * NullPointerException. Ad-loaded queries always answer true without checking. Splash, full
     * and insert commands return true, and every other command, handled or unknown, returns null.
     */
    public Object command(Map<String, Object> data) {
        String event = (String) data.get("event");
        switch (event) {
            case "showBanner":
                // gravity must be present as an Integer, or unboxing throws.
                int gravity = (int) data.get("gravity");
                YouySDK.unionAD.showBanner(YSession.gameMainActivity, gravity);
                break;
            case "hideBanner":
                YouySDK.unionAD.hideBanner();
                break;
            case "showInterstitialAd":
                YouySDK.unionAD.showInterstitial(YSession.gameMainActivity);
                break;
            case "showRewardAd":
                YouySDK.unionAD.showReward(YSession.gameMainActivity);
                break;
            case "showNative":
                YouySDK.unionAD.showFeed(YSession.gameMainActivity);
                break;
            case "hideNative":
                YouySDK.unionAD.hideFeed();
                break;
            case "isRewardVideoAdLoaded":
            case "isInterstitialAdLoaded":
                return true;
            case "showSplashAd":
                // Splash completion is ignored, because the listener does nothing.
                YouySDK.unionAD.showSplashAd(YSession.gameMainActivity, new UnionAD.UnionAdSplashListener() {
                    @Override
                    public void onFinish() {
                    }
                });
                return true;
            case "showFullAd":
            case "showInsert":
                YouySDK.unionAD.showFullAd(YSession.gameMainActivity);
                return true;
            default:
                break;
        }
        return null;
    }

    public void onDestory() {
        YouySDK.unionAD.destroy();
    }

    public void onResume() {
        YouySDK.unionAD.onResume();
    }
}
