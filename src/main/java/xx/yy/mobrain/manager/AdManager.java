/*
 * Base for the ad managers: holds the ad that a subclass's load puts in mAd, logs that ad's load
 * info under a tag built from the subclass's simple name, and destroys it. The print methods and
 * destroy all handle mAd being null, as it is before the first load and after destroy.
 */
package xx.yy.mobrain.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;

import xx.yy.mobrain.util.AppConst;

/**
 * 各类广告管理的公共部分：持有当前加载的广告，打印信息，销毁
 */
public abstract class AdManager<T extends GMBaseAd> {
    protected final String TAG = AppConst.TAG_PRE + getClass().getSimpleName();
    protected final Activity mActivity;
    protected T mAd;

    protected AdManager(Activity activity) {
        mActivity = activity;
    }

    public void printLoadAdInfo() {
        Log.d(TAG, "广告加载成功：" + loadInfo());
    }

    public void printLoadFailAdnInfo() {
        Log.d(TAG, "各adn加载情况：" + loadInfo());
    }

    public void printShowAdInfo() {
        Log.d(TAG, "展示广告：" + loadInfo());
    }

    private String loadInfo() {
        return mAd == null ? "无广告" : mAd.getAdLoadInfoList().toString();
    }

    public void destroy() {
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
    }
}
