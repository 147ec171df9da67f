/*
 * Loads a splash ad and shows it in a full-screen container added on top of the activity's window,
 * then tells the caller through SplashListener.onFinish when the splash is over. show() stores the
 * listener, builds the manager and listeners once, and starts a load. A successful load creates
 * the container and plays the ad into it. A skip or dismiss ends the splash, a load failure or
 * timeout ends it with no ad shown, and a show failure removes the container and loads again.
 */
package xx.yy.mobrain.core;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;

import xx.yy.common.ParamsManager;
import xx.yy.mobrain.manager.AdSplashManager;
import xx.yy.mobrain.util.UIUtils;

/**
 * 开屏广告类
 */
public class SplashAd {
    private static final SplashAd instance = new SplashAd();
    private static final String TAG = "TTMediationSDK_SAMPLE_" + SplashAd.class.getSimpleName();
    private FrameLayout frameLayout;

    public static SplashAd getInstance() {
        return instance;
    }


    /**
     * Reassigned on every show(); callbacks read the field when they fire, so the most recent
     * listener receives onFinish.
     */
    SplashListener mSplashListener;

    /**
     * 开屏广告请求
     *
     * @param splashListener 开屏完成事件回调
     */
    public void show(Activity activity, SplashListener splashListener) {
        mSplashListener = splashListener;

        initLoader(activity);

        // Each call issues a new load, while the manager is built only the first time.
        mAdSplashManager.loadSplashAd(ParamsManager.getInstance().get("id_splash"));
    }

    private AdSplashManager mAdSplashManager; //splash ad manager
    private GMSplashAdListener mSplashAdListener;

    /**
     * 初始化广告加载器
     *
     * @param activity 启动开屏广告的上下文
     */
    private void initLoader(Activity activity) {

        // The activity captured by the callbacks is the one from the first call, until onDestroy
        // clears the manager.
        if (mAdSplashManager != null) {
            return;
        }

        mSplashAdListener = new GMSplashAdListener() {
            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked");

            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
            }

            @Override
            public void onAdShowFail(AdError adError) {
                Log.d(TAG, "onAdShowFail");
                // A show failure removes the container and requests another ad without calling
                // onFinish, so the caller keeps waiting for the next load result.
                if (frameLayout != null) {
                    ((ViewGroup) activity.getWindow().getDecorView()).removeView(frameLayout);
                    frameLayout = null;
                }
                if (mAdSplashManager != null) {
                    mAdSplashManager.loadSplashAd(ParamsManager.getInstance().get("id_splash"));
                }
            }

            @Override
            public void onAdSkip() {
                Log.d(TAG, "onAdSkip");
                // The caller is notified first, then the container is taken off the window.
                mSplashListener.onFinish();
                if (frameLayout != null) {
                    ViewGroup group = (ViewGroup) activity.getWindow().getDecorView();
                    group.removeView(frameLayout);
                    frameLayout = null;
                }
            }

            @Override
            public void onAdDismiss() {
                Log.d(TAG, "onAdDismiss");
                mSplashListener.onFinish();
                if (frameLayout != null) {
                    ViewGroup group = (ViewGroup) activity.getWindow().getDecorView();
                    group.removeView(frameLayout);
                    frameLayout = null;
                }

            }
        };

        mAdSplashManager = new AdSplashManager(activity, false, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadFail(AdError adError) {
                Log.d(TAG, adError.message);
                Log.e(TAG, "load splash ad error : " + adError.code + ", " + adError.message);
                if (mAdSplashManager.getSplashAd() != null) {
                    Log.d(TAG, "ad load infos: " + mAdSplashManager.getSplashAd().getAdLoadInfoList());
                }
                // A failed load ends the splash so that startup can go on without an ad.
                mSplashListener.onFinish();
            }

            @Override
            public void onSplashAdLoadSuccess() {
                Log.e(TAG, "load splash ad success ");
                mAdSplashManager.printInfo();
                // A screen-sized container is added to the decor view above the content, and the
                // ad renders into it; skip, dismiss or show failure remove it.
                frameLayout = new FrameLayout(activity);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(UIUtils.getScreenWidth(activity),UIUtils.getScreenHeight(activity)));
                ViewGroup group = (ViewGroup) activity.getWindow().getDecorView();
                group.addView(frameLayout);
                mAdSplashManager.getSplashAd().showAd(frameLayout);
            }

            @Override
            public void onAdLoadTimeout() {
                // A timeout ends the splash the same way as a load failure.
                mSplashListener.onFinish();
            }

        }, mSplashAdListener);
    }


    /**
     * Dropping the manager makes the next show() build a new one with that call's activity.
     */
    public void onDestroy() {
        if (mAdSplashManager != null) {
            mAdSplashManager.destroy();
            mAdSplashManager = null;
        }
    }

    /**
     * 接收开屏广告完成事件
     */
    public interface SplashListener {
        void onFinish();
    }
}
