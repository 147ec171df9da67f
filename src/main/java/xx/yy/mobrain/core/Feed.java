/*
 * Displays one express native (feed) ad in a centered popup, either straight after a load or from
 * an ad cached by an earlier preload. Loads go through an AdFeedManager built on first use, with
 * the unit ID stored in ParamsManager under id_feed. Its callback keeps the first ad returned and
 * marks it cached, and it shows that ad unless the justLoad flag says the load was only a preload.
 * isShow, hasCache, justLoad and popWindow are shared by these paths and are reset together when
 * the popup is closed. The static helpers convert dp to pixels and read the screen orientation.
 */
package xx.yy.mobrain.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;

import java.util.List;

import xx.yy.common.ParamsManager;
import xx.yy.mobrain.manager.AdFeedManager;
import xx.yy.mobrain.util.AppConst;
import xx.yy.mobrain.util.UIHelper;
import xx.yy.mobrain.util.UIUtils;
import xx.yy.common.BPopWindow;

public class Feed {
    private static final Feed instance = new Feed();

    public static Feed getInstance() {
        return instance;
    }

    private static final String TAG = AppConst.TAG_PRE + Feed.class.getSimpleName();


    private AdFeedManager mAdFeedManager;
    private GMNativeAd mGMNativeAd;
    private int mStyleType = 1;
    private boolean isShow = false;
    private BPopWindow popWindow;
    private boolean hasCache = false;

    /**
     * isShow is set as soon as showAd starts, so a second show while the popup is up is ignored;
     * it is cleared only by removeAdView, a failed load, or an express view that could not be
     * built.
     */
    public void show(Activity activity) {
        if (isShow) {
            Log.e(TAG, "已经显示了，不再调用");
            return;
        }
        // With no cached ad, the load callback does the displaying, which is why justLoad is
        // cleared before loading.
        if (!hasCache) {
            justLoad = false;
            initLoader(activity);
            // Requests one ad in style mStyleType, which stays 1 because nothing reassigns it.
            mAdFeedManager.loadAdWithCallback(ParamsManager.getInstance().get("id_feed"), 1, mStyleType);
        } else {
            Log.e(TAG, "已经缓存了，直接调用！");
            showAd(activity);
        }

    }

    /**
     * When true, the load callback caches the ad without showing it; whichever of show or justLoad
     * ran last before the load completes decides.
     */
    boolean justLoad = false;

    public void justLoad(Activity activity) {
        Log.e(TAG, "==========> 预加载信息流");
        justLoad = true;
        initLoader(activity);
        // initLoader reuses an existing manager, so a repeated preload reloads through it and
        // replaces the cached ad once the new load succeeds.
        mAdFeedManager.loadAdWithCallback(ParamsManager.getInstance().get("id_feed"), 1, mStyleType);
    }

    public void hide() {
        removeAdView();
    }


    /**
     * 初始化
     */
    public void initLoader(final Activity activity) {

        // The callback keeps the Activity given here, so ads shown from a load appear on that
        // Activity until removeAdView or onDestroy drops the manager, whereas cached ads use the
        // Activity passed to show.
        if (mAdFeedManager != null) {
            return;
        }
        if (activity == null) {
            Log.e(TAG, "错误2001，初始化信息流失败,activtiy空的");
            return;
        }
        mAdFeedManager = new AdFeedManager(activity, new GMNativeAdLoadCallback() {

            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                mAdFeedManager.printLoadAdInfo();
                mAdFeedManager.printLoadFailAdnInfo();
                // An empty result leaves hasCache and any previously held ad unchanged.
                if (ads == null || ads.isEmpty()) {
                    Log.e(TAG, "on FeedAdLoaded: ad is null!");
                    return;
                }


                // Only the first ad is kept; the loop just logs each ad's eCPM details.
                mGMNativeAd = ads.get(0);
                for (GMNativeAd ttNativeAd : ads) {
                    GMAdEcpmInfo showEcpm = ttNativeAd.getShowEcpm();
                    if (showEcpm != null) {
                        Log.e(AppConst.TAG, "   ");
                        String ecpmInfo = "adNetworkPlatformName: " + showEcpm.getAdNetworkPlatformName()
                                + "   adNetworkRitId：" + showEcpm.getAdNetworkRitId() + "   preEcpm: "
                                + showEcpm.getPreEcpm();
                        Log.e(AppConst.TAG, ecpmInfo);
                    }

                }

                // After a preload, hasCache is still set, so the next show displays mGMNativeAd
                // directly without loading.
                if (!justLoad && !isShow) {
                    showAd(activity);
                }

                Log.e(TAG, "已缓存信息流！");
                hasCache = true;
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                Log.e(TAG, "load feed ad error : " + adError.code + ", " + adError.message);
                mAdFeedManager.printLoadFailAdnInfo();
                // A failed load clears hasCache, so the next show starts a new load.
                isShow = false;
                hasCache = false;
            }
        });
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, for example 320 dp at density 2.75 gives 320 * 2.75 + 0.5 =
        // 880.5, which the cast turns into 880.
        return (int) (dpValue * scale + 0.5f);
    }

    private void showAd(Activity activity) {
        isShow = true;
        View expressView = null;

        // Only express (template) ads get a view; for any other ad the view stays null, so isShow
        // is undone and nothing is displayed.
        if (mGMNativeAd.isExpressAd()) {
            expressView = this.getExpressAdView(activity, null, mGMNativeAd);
        }
        if (expressView == null) {
            isShow = false;
            return;
        }

        int width = dip2px(activity, 320);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // In landscape the popup is 300 dp wide and as tall as the screen, while in portrait it is
        // 320 dp wide and wraps its content.
        if (!isPortrait(activity)) {
            width = dip2px(activity, 300);//横屏幕时
            height = UIUtils.getScreenHeight(activity);
        }

        expressView.setBackgroundColor(Color.TRANSPARENT);
        popWindow = new BPopWindow(activity, expressView, width, height, false, false);
        View rootview = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        popWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
    }

    private void removeAdView() {
        if (popWindow != null) {
            isShow = false;
            // Closing also destroys the manager and drops the cached ad, so the next show runs a
            // full load with a new manager.
            mAdFeedManager.destroy();
            mAdFeedManager = null;
            hasCache = false;
            mGMNativeAd = null;

            popWindow.closePopWin();
            popWindow = null;
        }
    }


    private static class ExpressAdViewHolder {
        FrameLayout mAdContainerView;
    }

    private View getExpressAdView(Activity activity, ViewGroup parent, final GMNativeAd ad) {
        View convertView = null;
        try {
            // Any exception while inflating or wiring up the ad is printed, and the view built so
            // far, possibly null, is returned; showAd treats null as no ad.
            convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(UIHelper.layoutID("youysdk_ad_native_container"), parent, false);
            final ExpressAdViewHolder adViewHolder = new ExpressAdViewHolder();
            adViewHolder.mAdContainerView = convertView.findViewById(UIHelper.ID("iv_listitem_express"));

            convertView.setTag(adViewHolder);

            // The close button and a dislike selection both remove the whole popup through
            // removeAdView.
            convertView.findViewById(UIHelper.ID("close")).setOnClickListener(v -> {
                removeAdView();
            });


            if (ad.hasDislike()) {
                //dislike设置
                ad.setDislikeCallback(activity, new GMDislikeCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        removeAdView();
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "dislike 点击了取消");
                    }

                    @Override
                    public void onRefuse() {
                    }

                    @Override
                    public void onShow() {
                    }
                });

            }
            ad.setNativeAdListener(new GMNativeExpressAdListener() {

                @Override
                public void onAdClick() {
                    Log.d(TAG, "onAdClick");
                }

                @Override
                public void onAdShow() {
                    Log.d(TAG, "onAdShow");

                    // Each impression sends a broadcast with the action ad_onFeed from the hosting
                    // activity.
                    Intent intent = new Intent();
                    intent.setAction("ad_onFeed");
                    activity.sendBroadcast(intent);
                }


                @Override
                public void onRenderFail(View view, String message, int code) {
                    Log.d(TAG, "onRenderFail   code=" + code + "," + "msg=" + message);
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    Log.d(TAG, "onRenderSuccess");

                    if (adViewHolder.mAdContainerView != null) {
                        View video = ad.getExpressView();

                        int sWidth;
                        int sHeight;
                        // A render size equal to MATCH_PARENT by WRAP_CONTENT is passed through
                        // unchanged as layout constants; any other size is scaled to the full
                        // screen width.
                        if (width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                            sWidth = ViewGroup.LayoutParams.MATCH_PARENT;

                            sHeight = ViewGroup.LayoutParams.WRAP_CONTENT;


                        } else {
                            // Example: a 600 by 300 render on a screen 1080 px wide gives sHeight
                            // = 1080 * 300 / 600 = 540.
                            sWidth = UIUtils.getScreenWidth(activity);

                            // keep the rendered aspect ratio at full screen width
                            sHeight = (int) (sWidth * height / width);
                        }

                        if (video != null) {
                            // The express view is detached from its previous parent before being
                            // added, because an Android view can have only one parent.
                            UIUtils.removeFromParent(video);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(sWidth, sHeight);
                            adViewHolder.mAdContainerView.removeAllViews();
                            adViewHolder.mAdContainerView.addView(video, layoutParams);
                        }
                    }
                }
            });

            ad.render();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public static boolean isPortrait(Context context) {
        // A square screen counts as portrait.
        return (deviceWidth(context) <= deviceHeight(context));
    }

    public static int deviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int deviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public void onResume() {
        // Only resumes an ad that is already held; nothing is loaded here.
        if (mGMNativeAd != null) {
            mGMNativeAd.resume();
        }
    }


    /**
     * Unlike removeAdView, this leaves popWindow and isShow unchanged, so an open popup stays open
     * and show stays blocked.
     */
    public void onDestroy() {
        if (mAdFeedManager != null) {
            mAdFeedManager.destroy();
            mAdFeedManager = null;
        }
        hasCache = false;
        mGMNativeAd = null;
    }
}
