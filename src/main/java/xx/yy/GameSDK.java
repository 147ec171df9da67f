/*
 * Static entry points the game calls for ads, reporting and lifecycle events. Most forward to
 * YouySDK, and a few change shared state directly. Ad ids go into ParamsManager's cache, and
 * in-game state goes into YSession. The native-ad request waits until the insert-full ads close.
 * Rewards go back to the game through the native onReward method.
 */
package xx.yy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;

import xx.yy.common.ParamsManager;

public class GameSDK {

    static {
        UMConfigure.setLogEnabled(true);
    }

    /**
     * Caches the six ids as decimal strings; for example, banner 7 is stored as "7" under
     * id_banner.
     */
    public static void setAdids(int banner, int native1, int insert, int full, int insertFull, int insertFull2) {
        ParamsManager.getInstance().cache("id_banner", banner + "");
        ParamsManager.getInstance().cache("id_feed", native1 + "");
        ParamsManager.getInstance().cache("id_interst", insert + "");
        ParamsManager.getInstance().cache("id_fullscreen", full + "");
        ParamsManager.getInstance().cache("id_insert_full", insertFull + "");
        ParamsManager.getInstance().cache("id_insert_full2", insertFull2 + "");
    }

    private static final String TAG = GameSDK.class.getSimpleName();
    static long last_time_banner;
    /**
     * 展示：banner
     *
     * @param align 对齐方式
     */
    public static void showBanner(int align) {
        // No enabelAD check applies on this path, unlike most other ad calls.
        YouySDK.showBanner(align);
    }
    /**
     * 隐藏：banner
     */
    public static void hideBanner() {
        YouySDK.hideBanner();
    }
    static long last_time_native;
    /**
     * 展示：native
     */
    public static void showNative() {
        performShowNative();
    }
    /**
     * Set during a wait so the feed is preloaded once per wait; cleared when the native ad is
     * finally shown.
     */
    static boolean hasPreLoadFeed = false;
    private static void performShowNative() {
        // Example: if an insert-full ad stays open for 120 ms, the checks at 0, 50 and 100 ms keep
        // waiting and preload the feed once at 0 ms. The check at 150 ms shows the ad, which
        // YouySDK delays by another 100 ms.
        if (YouySDK.unionAD.InsertFullAdIsShow() || YouySDK.unionAD.InsertFullAd2IsShow()) {
            if (!hasPreLoadFeed) {
                hasPreLoadFeed = true;
                YouySDK.unionAD.preLoadFeed(YSession.gameMainActivity);
            }
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    performShowNative();
                }
            }, 50);
        } else {
            YouySDK.showNative();
            hasPreLoadFeed = false;
        }
    }

    /**
     * 隐藏：native
     */
    public static void hideNative() {
        YouySDK.hideNative();
    }

    static long last_time_full;
    /**
     * 展示：全屏视频
     */
    public static void showFull() {
        YouySDK.showFull();
    }

    static long last_time_insert;
    /**
     * 展示：插屏
     */
    public static void showInsert() {
        YouySDK.showInsert();
    }


    static long last_time_insert_full;

    /**
     * 展示：插屏全屏
     */
    public static void showInsertFull() {
        YouySDK.showInsertFullAd();
    }
    static long last_time_insert_full2;
    /**
     * 展示：插屏全屏2
     */
    public static void showInsertFull2() {
        YouySDK.showInsertFullAd2();
    }

    /**
     * 直接回调激励成功
     */
    public static void showRewardAd() {
        // Reports a finished reward straight away; no reward ad is loaded or shown.
        GameSDK.onReward(true);
    }

    /**
     * rewardAdState 激励视频广告状态，bool类型
     * 若广告播放完毕则传值true，中途停止或广告未播放完毕则传false
     */
    public native static void onReward(boolean rewardAdState);

    /**
     * 展示：真实姓名认证提示框
     */
    public static void showAuth() {
        YouySDK.showAuth();
    }

    /**
     * 上报： 注册行为
     */
    public static void onRegister() {
        YouySDK.onRegister();
    }

    /**
     * 上报： 付费行为
     */
    public static void onPurchase() {
        YouySDK.onPurchase();
    }

    public static void isInGame(boolean isInGame) {
        YSession.isInGame = isInGame;
    }

    public static void applicationAttachBase(Context base) {
        YouySDK.applicationAttachBase(base);
    }

    public static void applicationOnCreate(Application application) {
        YouySDK.applicationOnCreate(application);
    }

    public static void init(Activity activity) {
        // Must run in the game activity's onCreate, because it records the activity that later ad
        // calls are shown on.
        YouySDK.init(activity);
    }

    public static void onStop() {
        YouySDK.onStop();
    }

    public static void onStart() {
        YouySDK.onStart();
    }

    public static void onRestart() {
        YouySDK.onRestart();
    }

    public static void onResume() {
        YouySDK.onResume();
    }

    public static void onPause() {
        YouySDK.onPause();
    }

    public static void onDestroy() {
        YouySDK.onDestroy();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        YouySDK.onActivityResult(requestCode, resultCode, data);
    }

    public static void onNewIntent(Intent intent) {
        YouySDK.onNewIntent(intent);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        YouySDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * YouySDK only logs this call and ignores the object.
     */
    public static void ext(Object obj) {
        YouySDK.ext(obj);
    }
}
