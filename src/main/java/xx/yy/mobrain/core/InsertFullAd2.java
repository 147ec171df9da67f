/*
 * Shows a second interstitial full-screen placement through a shared instance, using the same
 * manager and callback pattern as InsertFullAd but its own placement key and broadcast action.
 * Whether a cached ad plays depends on isShow alone. The cache callback plays the ad whenever a
 * show call is pending, so a load started by justLoad or the close callback also plays if show was
 * called meanwhile. hasCache lets show play at once when an ad is cached; a load failure clears
 * both flags.
 */
package xx.yy.mobrain.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;

import java.util.Map;

import xx.yy.common.ParamsManager;
import xx.yy.mobrain.manager.AdInterstitialFullManager;
import xx.yy.mobrain.util.AppConst;

public class InsertFullAd2 {
    private static final String TAG = AppConst.TAG_PRE + InsertFullAd2.class.getSimpleName();

    private static InsertFullAd2 instance = new InsertFullAd2();
    private AdInterstitialFullManager mAdInterstitialFullManager;

    private GMInterstitialFullAdListener mGMInterstitialFullAdListener;

    private InsertFullAd2() {
    }

    public static InsertFullAd2 getInstance() {
        return instance;
    }

    /**
     * True from show until a close, skip, show failure or load failure; the cache callback also
     * reads it to decide whether to play.
     */
    private boolean isShow = false;

    public boolean isShow() {
        return isShow;
    }

    private boolean hasCache = false;

    /**
     * Unlike InsertFullAd, no readiness check runs first, so the flags alone choose the branch.
     */
    public void show(Activity activity) {
        if (isShow) {
            Log.e(TAG, "已经显示了，不再调用");
            return;
        }
        isShow = true;
        initLoader(activity);
        // Without a cache, onInterstitialFullCached plays the load result, since isShow is already
        // true.
        if (!hasCache) {
            mAdInterstitialFullManager.loadAdWithCallback(ParamsManager.getInstance().get("id_insert_full2"));
        } else {
            showInterFullAd(activity);
        }
    }

    /**
     * Loads without touching isShow: when no show is pending the result is only cached, and if one
     * is pending it is played.
     */
    public void justLoad(Activity activity) {
        initLoader(activity);
        mAdInterstitialFullManager.loadAdWithCallback(ParamsManager.getInstance().get("id_insert_full2"));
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

                // Clearing both flags lets the next show start a fresh load.
                isShow = false;
                hasCache = false;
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
                // hasCache is cleared only by a load failure or onDestroy.
                hasCache = true;
                //show时还没有缓存，缓存后直接播放
                if (isShow) {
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
                // The action ad_onInsert2 tells receivers this placement is on screen, apart from
                // the ad_onInsert action of InsertFullAd.
                intent.setAction("ad_onInsert2");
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
                // isShow is cleared before the next load starts, so its cache callback only stores
                // the ad unless show is called in between.
                isShow = false;
                Log.d(TAG, "onInterstitialFullClosed:" + isShow);

                //加载下一个
                mAdInterstitialFullManager.loadAdWithCallback(ParamsManager.getInstance().get("id_insert_full2"));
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
                // A skip frees show for another call but, unlike the close callback, starts no new
                // load.
                isShow = false;
                Log.d(TAG, "onSkippedVideo:" + isShow);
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
                Map<String, Object> customData = rewardItem.getCustomData();
                if (customData != null) {
                    String adnName = (String) customData.get("adnName");
                    switch (adnName) {
                        case "gdt":
                            break;
                    }
                }
            }
        };
    }

    /**
     * 展示广告
     */
    private void showInterFullAd(Activity activity) {
        // Plays only when the ad exists and reports ready; otherwise it only logs.
        if (mAdInterstitialFullManager.getGMInterstitialFullAd() != null
                && mAdInterstitialFullManager.getGMInterstitialFullAd().isReady()) {
            //设置插屏全屏广告的交互回调
            mAdInterstitialFullManager
                    .getGMInterstitialFullAd()
                    .setAdInterstitialFullListener(mGMInterstitialFullAdListener);
            //传入插屏全屏广告展示的场景Activity，建议使用该方法
            mAdInterstitialFullManager.getGMInterstitialFullAd().showAd(activity);
            mAdInterstitialFullManager.printShowAdInfo();
        } else {
            Log.e(TAG, "广告没准备好！");
        }
    }

    /**
     * Releases the manager; the next show or justLoad rebuilds it and the listeners with the
     * activity it is given, while isShow keeps its value.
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
