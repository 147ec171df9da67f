/*
 * Shows one interstitial full-screen ad through a shared instance, loading and caching it first
 * when needed, and announces each display with a broadcast. Before using its own flags, show
 * checks whether the ad reports itself ready, so flags left from a spent or missing ad are reset.
 * It then either plays the cached ad or starts a load that plays once cached. justLoad and the
 * close callback load with isJustLoad set, which makes the cache callback only record the cache.
 * initLoader builds the manager and both listeners once, and all calls share them until onDestroy.
 */
package xx.yy.mobrain.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;

import xx.yy.common.ParamsManager;
import xx.yy.mobrain.manager.AdInterstitialFullManager;
import xx.yy.mobrain.util.AppConst;

public class InsertFullAd {
    private static final String TAG = AppConst.TAG_PRE + InsertFullAd.class.getSimpleName();
    private static InsertFullAd instance = new InsertFullAd();
    private AdInterstitialFullManager mAdInterstitialFullManager;

    private GMInterstitialFullAdListener mGMInterstitialFullAdListener;

    private InsertFullAd() {
    }

    public static InsertFullAd getInstance() {
        return instance;
    }

    private boolean isShow = false;
    private boolean hasCache = false;

    /**
     * Returns false when no manager or no ad object exists yet, otherwise the ad's own isReady
     * result; show relies on this to drop flags left over from an ad already played or never
     * loaded.
     */
    public boolean isReady() {
        if (mAdInterstitialFullManager != null && mAdInterstitialFullManager.getGMInterstitialFullAd() != null) {
            return mAdInterstitialFullManager.getGMInterstitialFullAd().isReady();
        }
        return false;
    }

    public void show(Activity activity) {
        //android 中用 GMInterstitialFullAd  类里的 isReady() 方法来判断该条广告是否可用
        Log.e(TAG, "isReady:" + isReady());
        // Example: after a close, isShow is false but hasCache is still true from the earlier
        // cache; if the ad is not ready, hasCache is reset here so the call loads instead of
        // trying to play a spent ad.
        if (!isReady()) {
            isShow = false;
            hasCache = false;
        }

        // Runs after the readiness check, so this stops a call only while a ready ad exists;
        // during a pending load isReady is false, so a second call starts another load.
        if (isShow) {
            Log.e(TAG, "已经显示了，不再调用，hasCache:" + hasCache);
            return;
        }
        isShow = true;

        // The manager must exist before either branch uses it.
        initLoader(activity);
        if (!hasCache) {
            // isJustLoad false makes onInterstitialFullCached play the ad once cached.
            isJustLoad = false;
            mAdInterstitialFullManager.loadAdWithCallback(ParamsManager.getInstance().get("id_insert_full"));
        } else {
            showInterFullAd(activity);
        }
    }

    public boolean isShow() {
        return isShow;
    }

    private boolean isJustLoad = false;
    /**
     * Preloads only: the cache callback records hasCache and does not play.
     */
    public void justLoad(Activity activity) {
        isJustLoad = true;
        initLoader(activity);
        mAdInterstitialFullManager.loadAdWithCallback(ParamsManager.getInstance().get("id_insert_full"));
    }

    private void initLoader(Activity activity) {
        // Only the first call builds the manager and listeners; the activity they capture stays
        // the one from that call.
        if (mAdInterstitialFullManager != null) {
            return;
        }
        mAdInterstitialFullManager = new AdInterstitialFullManager(activity, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);
                mAdInterstitialFullManager.printLoadFailAdnInfo();
                // Only isShow is cleared; the next show call still resets hasCache through its
                // isReady check.
                isShow = false;
            }

            @Override
            public void onInterstitialFullAdLoad() {
                Log.e(TAG, "load interaction ad success ! ");
                mAdInterstitialFullManager.printLoadAdInfo();
                mAdInterstitialFullManager.printLoadFailAdnInfo();
            }

            @Override
            public void onInterstitialFullCached() {
                Log.d(TAG, "onFullVideoCached....缓存成功！");
                hasCache = true;
                // Plays only when the load came from show; loads from justLoad or the close
                // callback stop here with hasCache true.
                if (!isJustLoad) {
                    showInterFullAd(activity);
                }
            }
        });

        mGMInterstitialFullAdListener = new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                Log.d(TAG, "onInterstitialFullShow");

                //发送广播
                Intent intent = new Intent();
                intent.setAction("ad_onInsert");
                // Other parts of the app can listen for the action ad_onInsert to learn that the
                // ad is on screen; it is sent through the activity captured when the listener was
                // built.
                activity.sendBroadcast(intent);
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                Log.d(TAG, "onInterstitialFullShowFail");

                isShow = false;
            }

            @Override
            public void onInterstitialFullClick() {
                Log.d(TAG, "onInterstitialFullClick");
            }

            @Override
            public void onInterstitialFullClosed() {
                Log.d(TAG, "onInterstitialFullClosed");
                // The next ad is fetched as load-only, so it is cached for a later show call
                // instead of appearing at once; hasCache stays true, and the isReady check in show
                // decides whether it can be played.
                isShow = false;

                //加载下一个，只缓存不播放
                isJustLoad = true;
                mAdInterstitialFullManager.loadAdWithCallback(ParamsManager.getInstance().get("id_insert_full"));
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "onSkippedVideo");

                // A skipped video also frees show for another call.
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

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
            }
        };
    }

    /**
     * 展示广告
     */
    private void showInterFullAd(Activity activity) {
        // Plays only when the ad exists and reports ready; otherwise the call does nothing.
        if (mAdInterstitialFullManager.getGMInterstitialFullAd() != null
                && mAdInterstitialFullManager.getGMInterstitialFullAd().isReady()) {
            //设置插屏全屏广告的交互回调
            mAdInterstitialFullManager
                    .getGMInterstitialFullAd()
                    .setAdInterstitialFullListener(mGMInterstitialFullAdListener);
            //传入插屏全屏广告展示的场景Activity，建议使用该方法
            mAdInterstitialFullManager.getGMInterstitialFullAd().showAd(activity);

            mAdInterstitialFullManager.printShowAdInfo();

        }
    }

    /**
     * Dropping the manager makes the next call rebuild it and its listeners with the activity it
     * is given.
     */
    public void onDestroy() {
        if (mAdInterstitialFullManager != null) {
            //释放资源
            mAdInterstitialFullManager.destroy();
            mAdInterstitialFullManager = null;
        }
        hasCache = false;
    }
}
