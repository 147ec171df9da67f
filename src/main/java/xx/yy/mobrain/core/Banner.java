/*
 * Shows one banner ad in a popup window over the activity's content view, at the top or the
 * bottom. showBanner creates the AdBannerManager on first use and loads the unit ID stored in
 * ParamsManager under id_banner; the load callback sets mIsLoaded and then displays the banner
 * view. popWindow doubles as the shown flag, and while it is non-null further showBanner calls are
 * ignored. An ad close, a failed load and hideBanner all go through hideContainer, which also
 * destroys the manager when a popup was open, so the next show builds a fresh one.
 */
package xx.yy.mobrain.core;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;

import xx.yy.common.ParamsManager;
import xx.yy.mobrain.manager.AdBannerManager;
import xx.yy.mobrain.util.AppConst;
import xx.yy.common.BPopWindow;

public class Banner {
    private static final Banner instance = new Banner();

    public static Banner getInstance() {
        return instance;
    }

    private static final String TAG = AppConst.TAG_PRE + Banner.class.getSimpleName();


    private ViewGroup mBannerContainer;
    private AdBannerManager mAdBannerManager;
    private boolean mIsLoaded;

    /**
     * An existing manager is reused; its load callback keeps the Activity given on first creation,
     * so ads still display on that Activity until destroy clears the manager.
     */
    private void initBanner(Activity activity) {
        if (mAdBannerManager != null) {
            return;
        }

        mAdBannerManager = new AdBannerManager(activity, new GMBannerAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                Log.i(TAG, "banner load success ");
                mIsLoaded = true;

                showBannerAd(activity);
                //print
                mAdBannerManager.printLoadAdInfo();
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                mIsLoaded = false;
                Log.e(TAG, "load banner ad error : " + adError.code + ", " + adError.message);
                mAdBannerManager.printLoadFailAdnInfo();
                // When no popup is open this does nothing, so after a failed first load the
                // manager is kept and reused by the next showBanner.
                hideContainer();
            }
        }, mAdBannerListener);

    }


    private void hideContainer() {
        if (popWindow != null) {
            popWindow.closePopWin();
            popWindow = null;

            destroy();
        }
    }

    private void showContainer(Activity activity, View view) {

        view.setBackgroundColor(Color.WHITE);
        popWindow = new BPopWindow(activity, view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false, false);
        View rootview = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        // A gravity of 1 means top; any other value, including 0, puts the banner at the bottom,
        // centered horizontally in both cases.
        int g = mGravity == 1 ? Gravity.TOP | Gravity.CENTER : Gravity.BOTTOM | Gravity.CENTER;
        popWindow.showAtLocation(rootview, g, 0, 0);
    }

    GMBannerAdListener mAdBannerListener = new GMBannerAdListener() {
        @Override
        public void onAdOpened() {
            Log.d(TAG, "onAdOpened");
        }

        @Override
        public void onAdLeftApplication() {
            Log.d(TAG, "onAdLeftApplication");
        }

        @Override
        public void onAdClosed() {
            Log.d(TAG, "onAdClosed");
            hideContainer();
        }

        @Override
        public void onAdClicked() {
            Log.d(TAG, "onAdClicked");
        }

        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
            // mIsLoaded goes false once an ad is shown or fails to show, and only a new onAdLoaded
            // sets it true again.
            mIsLoaded = false;
        }

        @Override
        public void onAdShowFail(AdError error) {
            Log.d(TAG, "onAdShowFail");
            mIsLoaded = false;

        }
    };
    int mGravity;

    BPopWindow popWindow;

    public void showBanner(Activity activity, int gravity) {//1 上 2下
        if (popWindow != null) {
            Log.e(TAG, "已经显示banner了");
            return;
        }
        mGravity = gravity;
        Log.e(TAG, "id:" + ParamsManager.getInstance().get("id_banner"));
        Log.e(TAG, "gravity:" + mGravity);

        initBanner(activity);
        // This loads again even when a manager already exists, and the popWindow check above is
        // the only guard against a second show while a load is pending.
        mAdBannerManager.loadAdWithCallback(ParamsManager.getInstance().get("id_banner"));

    }


    public void hideBanner() {
        hideContainer();
    }


    private void showBannerAd(Activity activity) {
        if (!mIsLoaded) {

            return;
        }

        if (mAdBannerManager == null) {
            return;
        }

        // An earlier popup is closed here without destroying the manager, because the ad it has
        // just loaded is about to be shown.
        if (popWindow != null) {
            popWindow.closePopWin();
            popWindow = null;
        }

        if (mAdBannerManager.getBannerAd() == null) {
            return;
        }
        View ad = mAdBannerManager.getBannerAd().getBannerView();

        if (ad == null) {
            return;
        }
        mAdBannerManager.printShowAdInfo();
        showContainer(activity, ad);

    }

    public void destroy() {

        if (mAdBannerManager != null) {
            mAdBannerManager.destroy();
            mAdBannerManager = null;
        }

    }
}
