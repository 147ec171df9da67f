/*
 * A single shared object loads and plays rewarded video ads and reports each outcome to the rest
 * of the app as an "ad_onReward" broadcast carrying a boolean "is_success". show() either plays an
 * ad that is already cached, or starts a load and flags that playback should begin as soon as the
 * cache callback arrives. initAdLoader builds the manager and three listeners once, and
 * showRewardAd hands over the playback listeners just before showing. Each reported result
 * triggers a fresh load so that a cached ad is ready for the next show.
 */
package xx.yy.mobrain.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;

import java.util.Map;

import xx.yy.common.ParamsManager;
import xx.yy.mobrain.MSession;
import xx.yy.mobrain.manager.AdRewardManager;

/**
 * 激励视频广告类
 */
public class Reward {


    /**
     * The one shared instance, so every field below keeps its value across calls and across
     * activities.
     */
    private static final Reward instance = new Reward();
    private static final String TAG = "TTMediationSDK_SAMPLE_" + Reward.class.getSimpleName();
    private AdRewardManager mAdRewardManager;
    /**
     * True while show() is waiting for a load it started; onRewardVideoCached reads it to start
     * playback, while a load failure or showRewardAd clears it.
     */
    private boolean mIsLoadedAndShow;
    private GMRewardedAdListener mGMRewardedAdListener;
    private GMRewardedAdListener mGMRewardedPlayAgainListener;//再看一次广告的监听器
    /**
     * Set by both load callbacks and cleared on load failure and after each show; showRewardAd
     * refuses to play while it is false.
     */
    private boolean mLoadSuccess;
    private boolean hasCache = false;//是否有广告缓存

    public static Reward getInstance() {
        return instance;
    }

    /**
     * Set when show() starts a real attempt and cleared on show failure, close, video error, skip,
     * or a load failure during a pending show; no code in this class reads it.
     */
    public static boolean isShow = false;
    /**
     * Orientation of the last show() that got past the id check; notifyResult reuses it for its
     * follow-up load, so it is 0 until then.
     */
    int mOrientation;

    public void show(Activity activity, int orientation) {
        String id = ParamsManager.getInstance().get("id_reward");

        Log.e(TAG, "show激励：" + id.equals("100"));

        // The id "100" reports success at once without loading or showing anything; notifyResult
        // still starts a load if a manager already exists.
        if (id.equals("100")) {
            notifyResult(true);
            return;
        }

        mOrientation = orientation;

        Log.e(TAG, "id:" + id);

        initAdLoader(activity);
        isShow = true;

        // Example: on the first show() after startup, hasCache is false, so the flag is set and a
        // load starts; onRewardVideoCached then sees the flag and plays. After justLoad has cached
        // an ad, hasCache is true and playback starts directly.
        if (!hasCache) {
            mIsLoadedAndShow = true;
            mAdRewardManager.loadAdWithCallback(id, orientation);
        } else {
            showRewardAd(activity);
        }
    }


    /**
     * 请求缓存视频广告
     */
    public void justLoad(Activity activity, int orientation) {

        // The waiting flag is left untouched here, so the cached ad is kept for a later show()
        // instead of playing at once.
        initAdLoader(activity);

        mAdRewardManager.loadAdWithCallback(ParamsManager.getInstance().get("id_reward"), orientation);
    }

    /**
     * 发送激励广告信息给游戏
     */
    private void notifyResult(boolean isSuccess) {

        Log.e(TAG, "是否发放激励奖励:" + isSuccess);

        // setPackage limits the broadcast to this app's own package.
        Intent intent = new Intent();
        intent.setAction("ad_onReward");
        intent.setPackage(MSession.context.getPackageName());
        intent.putExtra("is_success", isSuccess);
        MSession.context.sendBroadcast(intent);
        // Requests the next ad right after each result; skipped while no manager exists, such as
        // after onDestroy.
        if (mAdRewardManager != null) {
            mAdRewardManager.loadAdWithCallback(ParamsManager.getInstance().get("id_reward"), mOrientation);
        }
    }


    /**
     * 初始化广告
     */
    private void initAdLoader(Activity activity) {
        // Builds everything only once, so the activity captured by the callbacks below is the one
        // from the first call until onDestroy clears the manager.
        if (mAdRewardManager != null) {
            return;
        }

        //监听广告加载事件
        GMRewardedAdLoadCallback loadCallback = new GMRewardedAdLoadCallback() {


            @Override
            public void onRewardVideoLoadFail(AdError error) {
                mLoadSuccess = false;
                Log.e(TAG, "load RewardVideo ad error : " + error.code + ", " + error.message);
                mAdRewardManager.printLoadFailAdnInfo();
                //show时加载失败，不再等待播放
                if (mIsLoadedAndShow) {
                    mIsLoadedAndShow = false;
                    isShow = false;
                }
            }

            @Override
            public void onRewardVideoAdLoad() {
                mLoadSuccess = true;
                Log.e(TAG, "load RewardVideo ad success !");
                //load广告成功后，打印adn的相关信息
                mAdRewardManager.printLoadAdInfo();
                mAdRewardManager.printLoadFailAdnInfo();
            }

            @Override
            public void onRewardVideoCached() {
                mLoadSuccess = true;
                Log.d(TAG, "onRewardVideoCached....缓存成功");
                // Lets the next show() skip loading and play straight away.
                hasCache = true;
                //show时还没有缓存，缓存后直接播放
                if (mIsLoadedAndShow) {
                    showRewardAd(activity);
                }
            }
        };
        //通过setRewardPlayAgainListener设置的再看一次广告监听器
        mGMRewardedPlayAgainListener = new GMRewardedAdListener() {

            @Override
            public void onRewardedAdShow() {
                Log.d(TAG, "onRewardedAdShow---play again");
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                if (error == null) {
                    return;
                }
                Log.d(TAG, "onRewardedAdShowFail---play again, errCode: " + error.code + ", errMsg: " + error.message);
            }

            @Override
            public void onRewardClick() {
                Log.d(TAG, "onRewardClick---play again");
            }

            @Override
            public void onRewardedAdClosed() {
                Log.d(TAG, "onRewardedAdClosed---play again");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete---play again");
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError---play again");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {

                // The play-again listener only logs; for the "gdt" network it also logs the
                // transId, and it neither broadcasts a result nor changes isShow.
                Map<String, Object> customData = rewardItem.getCustomData();
                if (customData != null) {
                    String adnName = (String) customData.get("adnName");
                    switch (adnName) {
                        case "gdt":
                            Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                            break;
                    }
                }
                Log.d(TAG, "onRewardVerify---play again");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "onSkippedVideo---穿山甲跳过");
            }
        };

        mGMRewardedAdListener = new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                Log.d(TAG, "onRewardedAdShow");
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                if (error == null) {
                    return;
                }
                Log.d(TAG, "onRewardedAdShowFail, errCode: " + error.code + ", errMsg: " + error.message);
                isShow = false;
            }

            @Override
            public void onRewardClick() {
                Log.d(TAG, "onRewardClick");
            }

            @Override
            public void onRewardedAdClosed() {
                Log.d(TAG, "onRewardedAdClosed");
                isShow = false;

            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
                // Completing the video reports success, and so does a skip below, while a video
                // error reports failure.
                notifyResult(true);
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError");
                notifyResult(false);
                isShow = false;
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Log.d(TAG, "onRewardVerify");

            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "onSkippedVideo---gomore跳过广告");
                notifyResult(true);
                isShow = false;

            }
        };

        mAdRewardManager = new AdRewardManager(activity, loadCallback);
    }

    /**
     * 展示广告
     */
    private void showRewardAd(Activity activity) {
        // If any of the four checks fails, the call does nothing: no flags change and no result is
        // broadcast.
        if (mLoadSuccess && mAdRewardManager != null && mAdRewardManager.getGMRewardAd() != null && mAdRewardManager.getGMRewardAd().isReady()) {
            //设置广告播放过程回调的监听
            mAdRewardManager.getGMRewardAd().setRewardAdListener(mGMRewardedAdListener);
            //设置监听器用来进行playagain广告回调
            mAdRewardManager.getGMRewardAd().setRewardPlayAgainListener(mGMRewardedPlayAgainListener);
            mAdRewardManager.getGMRewardAd().showRewardAd(activity);
            mAdRewardManager.printShowAdInfo();
            // Marks the ad just shown as used up, so the next show() loads again unless a new
            // cache callback arrives first.
            mLoadSuccess = false;
            hasCache = false;
            mIsLoadedAndShow = false;
        }
    }

    /**
     * 销毁广告资源
     */
    public void onDestroy() {
        if (mAdRewardManager != null) {
            mAdRewardManager.destroy();
            mAdRewardManager = null;
        }
        // Together with dropping the manager, this makes the next show() rebuild the loader and
        // start a new load.
        hasCache = false;
    }

}
