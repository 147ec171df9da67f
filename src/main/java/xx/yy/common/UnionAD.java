/*
 * Declares the calls an ad provider must support (start-up, lifecycle, banner, insert-full,
 * full-screen, reward, interstitial, feed and splash ads), so callers can drive any implementation
 * the same way.
 */
package xx.yy.common;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public interface UnionAD {
    public void init(Context context, JSONObject jsonObject);

    public void activityOnCreate(Activity activity);

    public void onResume();

    public void destroy();

    public void preload(Activity gameMainActivity);

    public void showBanner(Activity gameMainActivity, int align);

    public void hideBanner();

    /**
     * Each IsShow query sits beside its matching show method; what true means is left to each
     * implementation.
     */
    public boolean InsertFullAdIsShow();
    public void showInsertFullAd(Activity gameMainActivity);

    public boolean InsertFullAd2IsShow();
    public void showInsertFullAd2(Activity gameMainActivity);

    public void showFullAd(Activity gameMainActivity);

    public boolean isRewardShow();

    public void showReward(Activity gameMainActivity);

    public void showInterstitial(Activity gameMainActivity);

    public void preLoadFeed(Activity gameMainActivity);

    public void showFeed(Activity gameMainActivity);

    public void hideFeed();

    public boolean FeedIsShow();

    public void showSplashAd(Activity splashActivity, UnionAdSplashListener listener);

    /**
     * Has a single method, so a lambda can be passed; showSplashAd reports the end of the splash
     * through onFinish.
     */
    public interface UnionAdSplashListener {
        void onFinish();
    }
}
