/*
 * Declares the ad display contract: show reward, interstitial, banner and feed ads, and hide
 * banner and feed; the reward and hide calls take no Activity.
 */
package xx.yy.core;

import android.app.Activity;

public interface IYouyAd {
    /**
     * 显示激励视频
     */
    void showReward();

    /**
     * 显示插屏
     */
    void showInterstitial(Activity activity);

    /**
     * 显示banner
     */
    void showBanner(Activity activity);

    /**
     * 显示信息流
     */
    void showFeed(Activity activity);

    /**
     * 隐藏banner
     */
    void hideBanner();

    /**
     * 隐藏信息流
     */
    void hideFeed();
}
