/*
 * Wraps the Umeng SDK as a singleton and mirrors selected config values into the "anmSPCustom"
 * SharedPreferences. preInitUmeng stores the context, config JSON, key and channel, sets up remote
 * config, pre-initializes the SDK, and starts copying settings into preferences immediately and
 * every 3 seconds. initUmeng must follow, since it uses the stored key and channel. It initializes
 * the SDK, sends an event, and 3 seconds later broadcasts a "real_name" intent from the main
 * thread.
 */
package xx.yy.umeng;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.cconfig.RemoteConfigSettings;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class Umeng_backup {
    /**
     * Eagerly built single instance behind a private constructor.
     */
    private static final Umeng_backup instance = new Umeng_backup();
    private static final String TAG = Umeng_backup.class.getSimpleName();
    JSONObject mAllConfig;

    Context mContext;

    private Umeng_backup() {}

    public static Umeng_backup getInstance() {
        return instance;
    }

    UMRemoteConfig mUmRemoteConfig;
    String mAppkey;
    String mChannel;

    /**
     * Captured when the singleton is constructed; initUmeng reports seconds elapsed since then.
     */
    private long startTime = System.currentTimeMillis();

    Timer timer = new Timer();

    public void getOaid(OnGetOaidListener onGetOaidListener){
        UMConfigure.getOaid(mContext,onGetOaidListener);
    }

    //友盟预初始化
    public void preInitUmeng(Context context, JSONObject allConfig, String appkey, String channel) {
        // Fields are set first because initABTest and updateParams below read mContext and
        // mAllConfig.
        mAppkey = appkey;
        mChannel = channel;
        mContext = context;
        mAllConfig = allConfig;
        // Remote config defaults are set before the SDK's pre-initialization.
        initABTest();
        UMConfigure.setLogEnabled(true);
        UMConfigure.preInit(context, appkey, channel);
        // The first cache write happens here, and the timer then repeats it every 3000 ms on its
        // own thread with no initial delay, so cached settings exist before initUmeng. Each call
        // adds another repeating task.
        updateParams();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                updateParams();
            }
        }, 0, 3 * 1000);
    }

    //友盟初始化
    public void initUmeng(Context context) {
        // Integer division truncates; 2999 ms gives 0.
        long activeCostTime = (System.currentTimeMillis() - startTime) / 1000L;
        Log.e(TAG, "友盟初始化，激活上报！"+ activeCostTime + "s");
        UMConfigure.init(context, mAppkey, mChannel, UMConfigure.DEVICE_TYPE_PHONE, "");
        Log.e(TAG, "umengkey:" + mAppkey);
        Log.e(TAG, "umengchannel:" + mChannel);
        /** 这里作为激活上报 */
        MobclickAgent.onEvent(context, "666");
        //延迟发送实名广播
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread 3000 ms after initUmeng returns; the intent carries only
                // the "real_name" action and no extras.
                Intent intent = new Intent();
                intent.setAction("real_name");
                context.sendBroadcast(intent);
            }
        },3000);
    }

    public void onKillProcess(Context context) {
        MobclickAgent.onKillProcess(context);
    }

    private void initABTest() {
        // Reads mContext, so preInitUmeng's field assignments must come first; a resource name not
        // found gives identifier 0.
        mUmRemoteConfig = UMRemoteConfig.getInstance();
        UMRemoteConfig.getInstance().setConfigSettings(new RemoteConfigSettings.Builder().setAutoUpdateModeEnabled(true).build());
        UMRemoteConfig.getInstance().setDefaults(mContext.getResources().getIdentifier("youy_cloud_config_parms", "xml", mContext.getPackageName()));
    }

    public void updateParams() {
        // Missing keys come back from optString as empty strings, so the null branch in cacheSave
        // is not reached from here.
        cacheSave("time_insert", mAllConfig.optString("time_insert"));
        cacheSave("time_banner", mAllConfig.optString("time_banner"));
        cacheSave("time_native", mAllConfig.optString("time_native"));
        cacheSave("timing_native", mAllConfig.optString("timing_native"));
        cacheSave("time_insert_full", mAllConfig.optString("time_insert_full"));
        cacheSave("time_insert_full2", mAllConfig.optString("time_insert_full2"));
        cacheSave("open_privacy", mAllConfig.optString("open_privacy"));
        cacheSave("open_splash", mAllConfig.optString("open_splash"));
        // Empty on lookup failure; used only in the log key below, while open_auth itself is
        // cached under the plain name.
        String versionCode = getVersionCode(mContext);
        cacheSave("open_auth", mAllConfig.optString("open_auth"));
        Log.e(TAG, "open_auth_" + versionCode + "：" + mAllConfig.optString("open_auth_" + versionCode));
    }

    public int getConfigIntValue(String key) {
        // Empty, missing or non-numeric values all return 0; for example, "12" gives 12 and "1.5"
        // gives 0.
        String val = cacheLoad(key);
        if(TextUtils.isEmpty(val)){
            return 0;
        }
        try {
            return Integer.parseInt(val);
        } catch (Exception e) {
            return 0;
        }
    }

    //提交隐私授权结果
    public void submitPolicyGrantResult(Context context, boolean isAgree) {
        UMConfigure.submitPolicyGrantResult(context, isAgree);
    }


    public void cacheSave(String key, String val) {
        // Null becomes "0" before storing.
        if (val == null) {
            val = "0";
        }
        // Every write is logged; with the timer running, that is each key every 3 seconds.
        Log.e(TAG, "缓存：" + key + ":" + val);
        // All values live in one private preferences file; apply commits to disk in the
        // background.
        SharedPreferences.Editor editor = mContext.getSharedPreferences("anmSPCustom",
                Context.MODE_PRIVATE)
                .edit();
        editor.putString(key, val);
        editor.apply();
    }

    public String cacheLoad(String key) {
        // Empty string when the key was never written.
        return mContext.getSharedPreferences("anmSPCustom", Context.MODE_PRIVATE).getString(key,
                "");
    }

    public static String getVersionCode(Context ctx) {
        String versionCode = "";
        try {
            // Any failure, such as a null context, leaves the result empty and prints the stack
            // trace.
            PackageManager manager = ctx.getPackageManager();
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = String.valueOf(info.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
