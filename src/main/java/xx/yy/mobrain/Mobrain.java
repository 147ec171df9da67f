/*
 * Implements the shared UnionAD interface by forwarding each call to one of eight ad-format
 * singletons: Banner, Feed, Interstitial, Reward, FullVideo, InsertFullAd, InsertFullAd2 and
 * SplashAd. init stores the Context in MSession and then initializes GMAdManagerHolder. preload
 * warms five formats ahead of display, Feed is warmed separately through preLoadFeed, and Banner
 * and SplashAd get no preload call here. destroy tears down all eight, and activityOnCreate does
 * nothing.
 */
package xx.yy.mobrain;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import xx.yy.common.UnionAD;
import xx.yy.mobrain.config.GMAdManagerHolder;
import xx.yy.mobrain.core.Banner;
import xx.yy.mobrain.core.Feed;
import xx.yy.mobrain.core.FullVideo;
import xx.yy.mobrain.core.InsertFullAd;
import xx.yy.mobrain.core.InsertFullAd2;
import xx.yy.mobrain.core.Interstitial;
import xx.yy.mobrain.core.Reward;
import xx.yy.mobrain.core.SplashAd;

public class Mobrain implements UnionAD {

    @Override
    public void activityOnCreate(Activity context) {
    }

    @Override
    public void init(Context context, JSONObject json) {
        // Assigned before the platform init runs, so MSession.context already holds this Context
        // during that init.
        MSession.context = context;

        //===广告平台初始化====
        GMAdManagerHolder.init(context);
    }

    @Override
    public void preload(Activity activity) {
        Interstitial.getInstance().justLoad(activity);
        // Reward takes an extra int argument, and both this preload and showReward pass 1.
        Reward.getInstance().justLoad(activity, 1);
        FullVideo.getInstance().justLoad(activity);
        InsertFullAd.getInstance().justLoad(activity);
        InsertFullAd2.getInstance().justLoad(activity);
    }

    @Override
    public void destroy() {
        // Banner's teardown method is named destroy while the other seven use onDestroy.
        Banner.getInstance().destroy();
        Interstitial.getInstance().onDestroy();
        Reward.getInstance().onDestroy();
        Feed.getInstance().onDestroy();
        SplashAd.getInstance().onDestroy();
        FullVideo.getInstance().onDestroy();
        InsertFullAd.getInstance().onDestroy();
        InsertFullAd2.getInstance().onDestroy();
    }

    @Override
    public void onResume() {
        // Only the feed ad is resumed, and Feed.onResume does nothing unless it holds a loaded
        // native ad.
        Feed.getInstance().onResume();
    }

    @Override
    public void showBanner(Activity activity, int gravity) {
        Banner.getInstance().showBanner(activity, gravity);
    }

    @Override
    public void hideBanner() {
        Banner.getInstance().hideBanner();
    }

    @Override
    public void showReward(Activity activity) {
        Reward.getInstance().show(activity, 1);
    }

    @Override
    public void showInterstitial(Activity activity) {
        Interstitial.getInstance().show(activity);
    }

    @Override
    public void preLoadFeed(Activity activity) {
        Feed.getInstance().justLoad(activity);
    }

    @Override
    public void showFeed(Activity activity) {
        Feed.getInstance().show(activity);
    }

    @Override
    public void hideFeed() {
        Feed.getInstance().hide();
    }

    @Override
    public void showSplashAd(final Activity activity, final UnionAdSplashListener splashListener) {
        // SplashAd's own listener type is bridged to the UnionAD one and only onFinish is relayed,
        // so splashListener must not be null or onFinish throws a NullPointerException.
        SplashAd.getInstance().show(activity, new SplashAd.SplashListener() {

            @Override
            public void onFinish() {
                splashListener.onFinish();
            }
        });
    }

    @Override
    public void showFullAd(Activity activity) {
        FullVideo.getInstance().show(activity);
    }

    @Override
    public void showInsertFullAd(Activity activity) {
        InsertFullAd.getInstance().show(activity);
    }

    @Override
    public void showInsertFullAd2(Activity activity) {
        InsertFullAd2.getInstance().show(activity);
    }

    @Override
    public boolean InsertFullAdIsShow() {
        return InsertFullAd.getInstance().isShow();
    }

    @Override
    public boolean InsertFullAd2IsShow() {
        return InsertFullAd2.getInstance().isShow();
    }

    @Override
    public boolean FeedIsShow() {
        // Always reports false, whatever the state of Feed's private isShow flag.
        return false;
    }

    @Override
    public boolean isRewardShow() {
        // Reads a static field on Reward directly instead of going through its instance, unlike
        // the other show checks.
        return Reward.isShow;
    }
}
