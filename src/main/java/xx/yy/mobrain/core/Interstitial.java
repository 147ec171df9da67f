/*
 * Loads and shows an interstitial ad through a shared instance, with no cache between calls: show
 * always starts a new load, and the ad plays when that load succeeds. canShow carries the request
 * from show to the load callback. showAd and a load failure clear it, so a later load from
 * justLoad does not play on its own. isShow blocks repeat show calls until a close, a show
 * failure, a load failure or a not-ready ad clears it.
 */
package xx.yy.mobrain.core;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;

import xx.yy.common.ParamsManager;
import xx.yy.mobrain.manager.AdInterstitialManager;
import xx.yy.mobrain.util.AppConst;

public class Interstitial {
    private static final Interstitial instance = new Interstitial();

    public static Interstitial getInstance() {
        return instance;
    }

    private static final String TAG = AppConst.TAG_PRE + Interstitial.class.getSimpleName();
    private AdInterstitialManager mAdInterstitialManager;
    private GMInterstitialAdListener interstitialListener;
    private boolean isShow = false;
    /**
     * Set only by show; justLoad leaves it alone, so a load from justLoad plays only if a show
     * request is still pending.
     */
    private boolean canShow = false;

    //加载并显示插屏
    public void show(Activity activity) {
        if (isShow) {
            Log.e(TAG, "已经显示了，不再调用");
            return;
        }
        // Both flags are set before the load so the load callback knows to play.
        isShow = true;
        canShow = true;
        initLoader(activity);
        mAdInterstitialManager.loadAdWithCallback(ParamsManager.getInstance().get("id_interst"));
    }

    //只负责加载插屏
    public void justLoad(Activity activity) {
        // Leaves both flags alone, and show starts its own load regardless.
        initLoader(activity);
        mAdInterstitialManager.loadAdWithCallback(ParamsManager.getInstance().get("id_interst"));
    }

    private void initLoader(Activity activity) {
        // Only the first call builds the manager and listener; the activity they capture stays the
        // one from that call.
        if (mAdInterstitialManager != null) {
            return;
        }

        interstitialListener = new GMInterstitialAdListener() {
            @Override
            public void onInterstitialShow() {
                Log.d(TAG, "onInterstitialShow");
            }

            @Override
            public void onInterstitialShowFail(AdError adError) {
                Log.d(TAG, "onInterstitialShowFail");
                isShow = false;
            }

            @Override
            public void onInterstitialAdClick() {
                Log.d(TAG, "onInterstitialAdClick");
            }

            @Override
            public void onInterstitialClosed() {
                Log.d(TAG, "onInterstitialClosed");

                isShow = false;
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication");
            }
        };
        mAdInterstitialManager = new AdInterstitialManager(activity,
                new GMInterstitialAdLoadCallback() {
                    @Override
                    public void onInterstitialLoadFail(AdError adError) {
                        Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);

                        mAdInterstitialManager.printLoadFailAdnInfo();

                        // Clearing both flags lets show be called again and keeps a later load
                        // from playing on its own.
                        isShow = false;
                        canShow = false;
                    }

                    @Override
                    public void onInterstitialLoad() {
                        Log.e(TAG, "load interaction ad success ! ");

                        //立即播放插屏
                        if (canShow) {
                            showAd(activity);
                        }

                        // Logging runs after showAd and is guarded against a null manager, the
                        // state onDestroy leaves behind.
                        if (mAdInterstitialManager != null) {
                            mAdInterstitialManager.printLoadAdInfo();
                        }
                    }
                });
    }

    /**
     * 展示广告
     */
    private void showAd(Activity activity) {
        // canShow is cleared first so each show call leads to at most one play, even when the ad
        // turns out not ready.
        canShow = false;
        if (mAdInterstitialManager.getInterstitialAd() != null
                && mAdInterstitialManager.getInterstitialAd().isReady()) {
            mAdInterstitialManager.getInterstitialAd().setAdInterstitialListener(interstitialListener);
            //传入插屏广告展示的场景Activity，建议使用该方法
            mAdInterstitialManager.getInterstitialAd().showAd(activity);

            mAdInterstitialManager.printShowAdInfo();
        } else {
            // With no ready ad, isShow is cleared so a new show call can load again.
            isShow = false;
        }
    }


    /**
     * Releases the manager without resetting the flags; the next show or justLoad builds a new
     * manager with the activity it is given.
     */
    public void onDestroy() {
        if (mAdInterstitialManager != null) {
            //释放资源
            mAdInterstitialManager.destroy();
            mAdInterstitialManager = null;
        }
    }
}
