/*
 * Core layer behind GameSDK. It picks one ad provider when the class loads and sends each ad
 * request to it, using YSession.gameMainActivity as the host and YSession.enabelAD as an on/off
 * switch. init must run before any ad call, because it sets that activity and lets the provider
 * set itself up. The remaining lifecycle hooks log and forward to SDKManager, LogSDKHelper and
 * other helpers. Both application hooks are guarded, so repeated calls do nothing further.
 */
package xx.yy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import xx.yy.boardcast.BoardcastManager;
import xx.yy.common.IBridge;
import xx.yy.common.InitManager;
import xx.yy.common.TipsManager;
import xx.yy.common.UnionAD;
import xx.yy.common.helper.LogSDKHelper;
import xx.yy.core.SDKManager;
import xx.yy.umeng.Umeng;

public class YouySDK {

    public static final String VERSION = "2.1.0";
    public static final String TAG = YouySDK.class.getSimpleName();
    /**
     * The default bridge ignores activity results; other code can replace this public field to
     * receive them.
     */
    public static IBridge sBridge = new IBridge() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

        }
    };

    /**
     * provider
     */
    public static UnionAD unionAD = getUnionAD();

    /**
     * Tries six provider classes in a fixed order and returns an instance of the first one that
     * loads and constructs. Each failure is printed before the next candidate is tried. If none
     * succeed, it prints a final error and returns null, which becomes the value of unionAD.
     */
    private static UnionAD getUnionAD() {
        try {
            Class<?> mobrain = Class.forName("xx.yy.mobrain.Mobrain");
            // newInstance needs an accessible no-argument constructor, and the class must
            // implement UnionAD; otherwise the call or the cast throws and the next candidate is
            // tried.
            return (UnionAD) mobrain.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Class<?> topon = Class.forName("xx.yy.topon.Topon");
                return (UnionAD) topon.newInstance();
            } catch (Exception exception) {
                exception.printStackTrace();
                try {
                    Class<?> xiaomi = Class.forName("xx.yy.xiaomi.XiaoMiAD");
                    return (UnionAD) xiaomi.newInstance();
                } catch (Exception exception2) {
                    exception2.printStackTrace();
                    try {
                        Class<?> momoyu = Class.forName("xx.yy.momoyuad.MomoyuAD");
                        return (UnionAD) momoyu.newInstance();
                    } catch (Exception exception3) {
                        exception3.printStackTrace();
                        try {
                            Class<?> ysdk = Class.forName("xx.yy.ysdk.UUYsdk");
                            return (UnionAD) ysdk.newInstance();
                        } catch (Exception exception4) {
                            exception4.printStackTrace();
                            try {
                                Class<?> clz = Class.forName("xx.yy.ohayoo.OhayooAD");
                                return (UnionAD) clz.newInstance();
                            } catch (Exception exception5) {
                                exception5.printStackTrace();
                                try {
                                    throw new Exception("没有找到广告渠道！");
                                } catch (Exception exception6) {
                                    exception6.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Unlike the other ad calls, banner show and hide ignore YSession.enabelAD.
     */
    public static void showBanner(int gravity) {
        unionAD.showBanner(YSession.gameMainActivity, gravity);
    }

    public static void hideBanner() {
        unionAD.hideBanner();
    }

    public static void showRewardAd() {
        Log.e(TAG, "是否播放激励：" + YSession.enabelAD);
        // enabelAD is read at call time; when it is false, the request is dropped and no reward
        // callback fires here.
        if (YSession.enabelAD) {
            unionAD.showReward(YSession.gameMainActivity);
        }
    }

    public static void showNative() {
        if (YSession.enabelAD) {
            // The 100 ms delay runs on the main thread; enabelAD is checked before posting, not
            // when the ad is shown.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    unionAD.showFeed(YSession.gameMainActivity);
                }
            }, 100);
        }
    }

    public static void hideNative() {
        if (YSession.enabelAD) {
            unionAD.hideFeed();
        }
    }

    public static void showInsert() {
        if (YSession.enabelAD) {
            unionAD.showInterstitial(YSession.gameMainActivity);
        }
    }

    public static void showFull() {
        if (YSession.enabelAD) {
            unionAD.showFullAd(YSession.gameMainActivity);
        }
    }

    public static void showInsertFullAd() {
        if (YSession.enabelAD) {
            unionAD.showInsertFullAd(YSession.gameMainActivity);
        }
    }
    public static void showInsertFullAd2() {
        if (YSession.enabelAD) {
            // Shown 500 ms later on the main thread, using whichever activity YSession holds at
            // that moment.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    unionAD.showInsertFullAd2(YSession.gameMainActivity);
                }
            }, 500);
        }
    }
    public static void showAuth() {
        TipsManager.getInstance().showAuth();
    }

    public static void onRegister() {
        LogSDKHelper.onRegister();
    }

    public static void onPurchase() {
        LogSDKHelper.onPurchase();
    }

    private static boolean isInitBase = false;

    public static void applicationAttachBase(Context base) {
        // Only the first call logs; later calls return at once.
        if (isInitBase) {
            return;
        }
        isInitBase = true;
        Log.e("youysdk", "哈哈：applicationAttachBase");
        Log.e("youysdk", "SDKVersion:" + VERSION);
    }

    private static boolean isInitCreate = false;

    public static void applicationOnCreate(Application application) {
        // Logs on every call, but the flag makes later calls return early.
        Log.e("youysdk", "哈哈：applicationOnCreate");
        if (isInitCreate) {
            return;
        }
        isInitCreate = true;
    }

    public static void init(Activity activity) {
        // Sets the host for all later ad calls; calling init again with a new activity replaces
        // it.
        YSession.gameMainActivity = activity;
        unionAD.activityOnCreate(activity);
        // Posting to the decor view defers game init and ad preload until after onCreate returns
        // and the main thread reaches the queued task.
        YSession.gameMainActivity.getWindow().getDecorView().post(() -> {
            InitManager.getInstance().gameMainInit(activity);
            unionAD.preload(activity);
        });
    }

    public static void onStop() {
        Log.e("youysdk", "哈哈：onStop");
    }

    public static void onStart() {
        Log.e("youysdk", "哈哈：onStart");
    }

    public static void onRestart() {
        Log.e("youysdk", "哈哈：onRestart");
    }

    public static void onResume() {
        Log.e("youysdk", "哈哈：onResume");
        SDKManager.getInstance().onResume();
        // Both helpers receive YSession.gameMainActivity, not whichever activity is resuming.
        LogSDKHelper.onResume(YSession.gameMainActivity);
    }

    public static void onPause() {
        Log.e("youysdk", "哈哈：onPause");
        LogSDKHelper.onPause(YSession.gameMainActivity);
    }

    public static void onDestroy() {
        Log.e("youysdk", "哈哈：onDestroy");
        SDKManager.getInstance().onDestory();
        // Uses the application context stored by the splash screen.
        Umeng.getInstance().onKillProcess(YSession.context);
        BoardcastManager.getInstance().unregister();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("youysdk", "哈哈：onActivityResult");
        // Results reach whatever bridge sBridge holds; the default drops them.
        sBridge.onActivityResult(requestCode, resultCode, data);
    }

    public static void onNewIntent(Intent intent) {
        Log.e("youysdk", "哈哈：onNewIntent");
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("youysdk", "哈哈：onRequestPermissionsResult");
    }

    public static void ext(Object obj) {
        Log.e("youysdk", "哈哈：ext");
    }
}
