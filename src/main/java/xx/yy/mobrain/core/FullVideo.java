/*
 * Plays one full-screen video ad through a single shared instance, loading and caching it first
 * when nothing is cached. Both show and justLoad start a load through the same manager, which is
 * built only once. The cache callback then either plays the ad or only records that one is cached,
 * depending on isJustLoad. The isShow and hasCache flags are shared between the public calls and
 * the ad callbacks: isShow blocks repeat show calls until something clears it, and hasCache
 * decides whether show loads first or plays at once. Closing an ad starts a load-only request for
 * the next one.
 */
package xx.yy.mobrain.core;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;

import java.util.Map;

import xx.yy.common.ParamsManager;
import xx.yy.mobrain.manager.AdFullVideoManager;
import xx.yy.mobrain.util.AppConst;

public class FullVideo {
    /**
     * Created eagerly, so every caller shares the same manager, listener and flags.
     */
    private static final FullVideo instance = new FullVideo();

    public static FullVideo getInstance() {
        return instance;
    }

    private FullVideo() {

    }

    private static final String TAG = AppConst.TAG_PRE + FullVideo.class.getSimpleName();

    /**
     * Built once by initAdLoader and reused until onDestroy sets it to null; the load callback is
     * bound to it at that moment.
     */
    private AdFullVideoManager mAdFullVideoManager;
    private GMFullVideoAdListener mTTFullVideoAdListener;

    /**
     * True from a show call until a close, a show failure, a load failure or the retry path in
     * showAd clears it; while true, show returns at once.
     */
    private boolean isShow = false;
    /**
     * Set only by the cache callback; cleared by a show failure, the retry path in showAd and
     * onDestroy.
     */
    private boolean hasCache = false;

    public void show(Activity activity) {
        if (isShow) {
            Log.e(TAG, "已经显示了，不再调用");
            return;
        }
        isShow = true;

        // With no cached ad the load runs with isJustLoad false, so onFullVideoCached plays the ad
        // as soon as it is cached.
        if (!hasCache) {
            Log.e(TAG, "没有缓存，将会先缓存再播放！");
            isJustLoad = false;
            initAdLoader(activity);
            mAdFullVideoManager.loadAdWithCallback(ParamsManager.getInstance().get("id_fullscreen"), 1);
        } else {
            Log.e(TAG, "有缓存，直接播放！");
            showAd(activity);
        }
    }

    //只负责加载全屏广告
    boolean isJustLoad = false;
    /**
     * Preloads without playing: isJustLoad true makes onFullVideoCached only set hasCache, so a
     * later show call plays at once. A show-triggered load still pending when this runs also ends
     * without playing, since both share the flag.
     */
    public void justLoad(Activity activity) {
        isJustLoad = true;
        initAdLoader(activity);
        mAdFullVideoManager.loadAdWithCallback(ParamsManager.getInstance().get("id_fullscreen"), 1);
    }

    //加载全屏广告，加载完后广告是否需要立即播放，是显示还是隐藏加载到的广告
    private void initAdLoader(Activity activity) {
        // Returns early so repeated calls keep the first manager and listeners; the activity
        // captured by the callbacks below stays the one from this first call until onDestroy.
        if (mAdFullVideoManager != null) {
            return;
        }
        mTTFullVideoAdListener = new GMFullVideoAdListener() {

            @Override
            public void onFullVideoAdShow() {
                Log.d(TAG, "onFullVideoAdShow");
            }

            @Override
            public void onFullVideoAdShowFail(AdError adError) {
                Log.d(TAG, "onFullVideoAdShowFail");
                // Clearing both flags makes the next show call start a fresh load instead of
                // reusing the failed ad.
                isShow = false;
                hasCache = false;
            }

            @Override
            public void onFullVideoAdClick() {
                Log.d(TAG, "onFullVideoAdClick");
            }

            @Override
            public void onFullVideoAdClosed() {
                // The shown ad is spent, so a load-only request fetches the next one; isShow is
                // then cleared so a new show call is accepted.
                Log.d(TAG, "onFullVideoAdClosed");

                //此次缓存广告暂时已经无效，需要重新加载！
                justLoad(activity);
                isShow = false;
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
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // Only logs: when the custom data names gdt as adnName, its transId is written to
                // the log.
                Map<String, Object> customData = rewardItem.getCustomData();
                if (customData != null) {
                    String adnName = (String) customData.get("adnName");
                    switch (adnName) {
                        case "gdt":
                            Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                            break;
                    }
                }
                Log.d(TAG, "onRewardVerify");
            }
        };

        mAdFullVideoManager = new AdFullVideoManager(activity, new GMFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoLoadFail(AdError adError) {
                Log.e(TAG, "onFullVideoLoadFail....全屏加载失败！");
                mAdFullVideoManager.printLoadFailAdnInfo();
                // Only isShow is cleared, so show can be called again; hasCache keeps its value.
                isShow = false;
            }

            @Override
            public void onFullVideoAdLoad() {
                Log.d(TAG, "onFullVideoAdLoad....加载成功！");
                mAdFullVideoManager.printLoadAdInfo();
                mAdFullVideoManager.printLoadFailAdnInfo();
            }

            @Override
            public void onFullVideoCached() {
                Log.d(TAG, "onFullVideoCached....缓存成功！");
                hasCache = true;
                // Decides whether this load was for playing or only preloading: isJustLoad false
                // (set by show) plays at once, using the activity captured in initAdLoader.
                if (!isJustLoad) {
                    showAd(activity);
                }
            }
        });
    }

    /**
     * 展示广告
     */
    private void showAd(Activity activity) {
        Log.d(TAG, "调用了播放全屏");
        // The listener is attached before showFullAd so the close and fail callbacks for this ad
        // reach this class.
        try {
            //设置全屏视频广告的交互回调
            mAdFullVideoManager.getFullVideoAd()
                    .setFullVideoAdListener(mTTFullVideoAdListener);
            //传入全屏视频广告展示的场景Activity
            mAdFullVideoManager.getFullVideoAd().showFullAd(activity);

            mAdFullVideoManager.printShowAdInfo();
        } catch (Exception e) {
            Log.d(TAG, "有异常！" + e.toString());
            Log.d(TAG, "将重试");
            // On any exception both flags are cleared and show is called again; because hasCache
            // is now false, show starts a new load that plays once cached.
            isShow = false;
            hasCache = false;
            show(activity);
        }
    }

    /**
     * Releases the manager, so the next show or justLoad builds a new one with the activity it is
     * given.
     */
    public void onDestroy() {
        if (mAdFullVideoManager != null) {
            //释放资源
            mAdFullVideoManager.destroy();
            mAdFullVideoManager = null;
        }
        hasCache = false;
    }
}
