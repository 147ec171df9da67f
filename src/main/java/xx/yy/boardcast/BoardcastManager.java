/*
 * Counts ad plays reported by in-app broadcasts and uses a background timer to decide when to
 * start Umeng. register() attaches the singleton's receiver to YSession.gameMainActivity. Each
 * action bumps a per-type counter on YSession, and three of the four also bump adTotalCount; the
 * reward action also passes its is_success extra to GameSDK.onReward. The constructor's Timer runs
 * every 3 seconds and reads active_count from ParamsManager. Once YSession.canGather is set, it
 * calls initUmeng a single time: at once if active_count is 0 or empty, otherwise when
 * adTotalCount reaches it.
 */
package xx.yy.boardcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import xx.yy.GameSDK;
import xx.yy.YSession;
import xx.yy.common.ParamsManager;
import xx.yy.umeng.Umeng;

public class BoardcastManager {
    private static String TAG = BoardcastManager.class.getSimpleName();
    /**
     * Built eagerly when the class loads, so the 3-second timer starts on first use of the class
     * whether or not register() is ever called.
     */
    private static final BoardcastManager instance = new BoardcastManager();

    /**
     * Only the timer thread sets this, just before starting Umeng, and never resets it, so the
     * start happens at most once per process.
     */
    boolean isActive;

    public static BoardcastManager getInstance() {
        return instance;
    }

    /**
     * YSession.gameMainActivity must be set before this call. On Android 13 (TIRAMISU) and up the
     * receiver is registered as not exported, so broadcasts from other apps do not reach it.
     */
    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ad_onReward");
        intentFilter.addAction("ad_onFeed");
        intentFilter.addAction("ad_onInsert");
        intentFilter.addAction("ad_onInsert2");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            YSession.gameMainActivity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            YSession.gameMainActivity.registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Any exception from unregistering, such as for a receiver that was never registered, is
     * swallowed.
     */
    public void unregister() {
        try {
            if (receiver != null)
                YSession.gameMainActivity.unregisterReceiver(receiver);
        } catch (Exception e) {

        }
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Feed plays are counted but, unlike the other three actions, not added to
            // adTotalCount, so they never move the activation threshold. Unknown actions match no
            // case and have no effect.
            switch (intent.getAction()) {
                case "ad_onFeed":
                    YSession.adFeedCount++;
                    break;
                case "ad_onInsert":
                    YSession.adIntertCount++;
                    YSession.adTotalCount++;
                    break;
                case "ad_onInsert2":
                    YSession.adIntert2Count++;
                    YSession.adTotalCount++;
                    break;
                case "ad_onReward":
                    YSession.adRewardCount++;
                    YSession.adTotalCount++;
                    // A missing extra defaults to false, so a reward broadcast without is_success
                    // reports a failed reward.
                    boolean res = intent.getBooleanExtra("is_success", false);
                    Log.e("reward", "已经调用：GameSDK.onReward,传入的参数是：" + res);
                    GameSDK.onReward(res);
                    break;
            }
        }
    };

    Timer timer;
    /**
     * Number of timer ticks so far; it drives the status log that is written on every fifth tick.
     */
    int taskCount = 0;

    private BoardcastManager() {
        timer = new Timer();
        // First run after 3 s and then every 3 s, on the Timer's own thread rather than the main
        // thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                String active_count_string = ParamsManager.getInstance().get("active_count");
                int active_count = 0;
                // An empty or missing value leaves active_count at 0, which means Umeng starts
                // without waiting for any ads.
                if (active_count_string != null && active_count_string.length() > 0) {
                    active_count = Integer.parseInt(active_count_string);
                }

                // True when taskCount is 1, 6, 11 and so on, i.e. about 6 s after start and then
                // every 15 s.
                if (taskCount % 5 == 1) {
                    Log.e(TAG, "===\n信息流播放次数：" + YSession.adFeedCount
                            + "\n插全屏播放次数：" + YSession.adIntertCount
                            + "\n插全屏2播放次数：" + YSession.adIntert2Count
                            + "\n激励播放次数：" + YSession.adRewardCount
                            + "\n广告总播放次数：" + YSession.adTotalCount
                            + "\n配置的active_count：" + active_count
                            + "\n友盟是否上报激活了：" + isActive
                            + "\n");
                }
                // Nothing happens until privacy consent sets canGather. Example: with active_count
                // 3, two insert plays plus one reward make adTotalCount 3, so the next tick starts
                // Umeng; three feed plays would not.
                if (YSession.canGather && !isActive) {
                    if (active_count == 0) {
                        isActive = true;
                        Umeng.getInstance().initUmeng(YSession.gameMainActivity);
                    } else if (YSession.adTotalCount >= active_count) {
                        isActive = true;
                        Umeng.getInstance().initUmeng(YSession.gameMainActivity);
                    }
                }
                taskCount++;
            }
        }, 3000, 3000);
    }
}
