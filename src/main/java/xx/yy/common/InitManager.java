/*
 * Runs SDK start-up in three stages, called at different points of the app's life. applicationInit
 * loads the local config and gives ParamsManager its context. splashInit fetches the online
 * package through Action.init and caches local, then online, parameters. It then shows the privacy
 * dialog and, once the user agrees, starts Umeng pre-init and union ads before reporting
 * completion. gameMainInit starts LogSDK, the float window, the ad broadcast receiver and the
 * delayed real-name dialog. Later stages read parameters cached by earlier ones, so the order
 * matters.
 */
package xx.yy.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import xx.yy.YSession;
import xx.yy.YouySDK;
import xx.yy.boardcast.BoardcastManager;
import xx.yy.common.helper.LogSDKHelper;
import xx.yy.common.special.Ohayoo;
import xx.yy.core.AdPlan;
import xx.yy.floatwin.FloatWinManager;
import xx.yy.http.Action;
import xx.yy.http.LogType;
import xx.yy.umeng.Umeng;

public class InitManager {
    public static final InitManager instance = new InitManager();

    private InitManager() {
    }

    public static InitManager getInstance() {
        return instance;
    }

    /**
     * 初始化参数配置
     */
    public void applicationInit(Context context){
        // Uses YSession.context rather than the argument, so YSession.context must already be set.
        // CHParams and Config need it before ParamsManager can fall back to them.
        CHParams.init(YSession.context);
        ParamsManager.getInstance().init(context);
    }

    /**
     * 在欢迎界面处，可以展示隐私和首次弹广告
     */
    public void splashInit(final Context context, final Activity splashActivity, final ICallback iCallback){
        Action.init(new ICallback() {
            @Override
            public void onFinish(Object o, boolean isSuccess) {

                Log.e("you_init","splashInit--Action.init--onFinsh");
                // On a failed request o may be null; the cast then gives null, which the uuPackage
                // check below handles.
                UUPackage uuPackage = (UUPackage) o;
                YSession.uuPackage=uuPackage;
                //请求成功，本地配置不启用，采用线上配置
                if (isSuccess){
                    Log.e(YouySDK.TAG, "请求初始化成功，将采用线上参数！");
                }else{
                    Log.e(YouySDK.TAG, "请求初始化失败，将采用本地参数！");
                    Action.log(LogType.DEBUG,"初始化不成功"+"1002");
                }
                //本地兜底缓存
                ParamsManager.getInstance().cacheMap(Config.allConfig);
                //网络请求兜底缓存
                if (uuPackage == null) {
                    Log.e(YouySDK.TAG, "缓存线上参数失败1003");
                    Action.log(LogType.ERROR,"缓存线上参数失败1003");
                } else {
                    // Written after the local config, so online values overwrite local ones with
                    // the same key, and ParamsManager.get returns these cached values before any
                    // other source.
                    ParamsManager.getInstance().cacheMap(uuPackage.toJsonObject());
                }
                //展示隐私弹窗
                TipsManager.getInstance().showPrivacy(splashActivity, new ICallback() {
                    @Override
                    public void onFinish(Object privacyResult, boolean agreed) {
                        Log.e("you_init","splashInit--TipsManager.getInstance().showPrivacy,"+agreed);
                        //同意才初始化友盟
                        if (agreed) {
                            // Lets the BoardcastManager timer start Umeng. If agreed is false,
                            // nothing further runs here and iCallback is never called.
                            YSession.canGather=true;

                            //友盟初始化
                            Umeng.getInstance().preInitUmeng(
                                    YSession.context,
                                    Config.allConfig,
                                    ParamsManager.getInstance().get("umeng_key"),
                                    ParamsManager.getInstance().get("umeng_channel")
                            );

                            //联运广告初始化
                            Log.e("you_init","YouySDK.unionAD.init");
                            // In this branch completion waits for an in-app a.ohayoo.init
                            // broadcast. The receiver is registered before unionAD.init is called,
                            // so a broadcast sent during init is not missed.
                            if(Ohayoo.vaid()){
                                IntentFilter intentFilter = new IntentFilter();
                                intentFilter.addAction("a.ohayoo.init");
                                BroadcastReceiver initReceiver = new BroadcastReceiver() {
                                    @Override
                                    public void onReceive(Context context, Intent intent) {
                                        // Unregisters itself so that only the first result
                                        // broadcast is handled.
                                        context.unregisterReceiver(this);
                                        AdPlan.getInstance().initPlan();
                                        // A false or missing result extra goes to Ohayoo.initFail,
                                        // and the caller's callback is not called.
                                        if(intent.getBooleanExtra("result",false)){
                                            iCallback.onFinish(o,true);
                                        }else{
                                            Ohayoo.initFail(splashActivity);
                                        }
                                    }
                                };
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    context.registerReceiver(initReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                                } else {
                                    context.registerReceiver(initReceiver, intentFilter);
                                }
                                YouySDK.unionAD.init(context, Config.allConfig);
                            }else{
                                YouySDK.unionAD.init(context, Config.allConfig);
                                // Without the broadcast path, the ad plan is built and completion
                                // is reported right after unionAD.init returns.
                                AdPlan.getInstance().initPlan();
                                iCallback.onFinish(o,true);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 文件在GameMainActivity中现实，包括角标和显示防沉迷
     */
    public void gameMainInit(final Activity activity){

        //初始化LogSDK
        LogSDKHelper.init(activity,ParamsManager.getInstance().get("logsdk_id"),
                ParamsManager.getInstance().get("logsdk_channel"));
        //Ohayoo或无线上配置时直接展示角标，其他模式参考配置
        if(Ohayoo.vaid()||YSession.uuPackage==null|| YSession.uuPackage.getOpen_float()!=0){
            FloatWinManager.getInstance().createFloatWin(activity);
        }
        //初始化广播
        BoardcastManager.getInstance().register();

        //展示实名弹窗
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread 3 s after gameMainInit; showAuth itself decides from the
                // saved flag and open_auth whether anything is shown.
                TipsManager.getInstance().showAuth();
            }
        }, 3000);

    }
}
