/*
 * Schedules automatic ad showings from intervals, in seconds, read from ParamsManager. After
 * initPlan, a one-second Timer calls onSecond, which rereads six intervals and queues at most one
 * pending event per ad type once its interval has passed. Only while the player is not in a game
 * and no reward ad is showing does it consume the queued events by calling the matching YouySDK
 * show method. Each ad type keeps its own last-time stamp and one-slot list in the single shared
 * instance.
 */
package xx.yy.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import xx.yy.YSession;
import xx.yy.YouySDK;
import xx.yy.common.ParamsManager;

public class AdPlan {
    private static final String TAG = AdPlan.class.getSimpleName();
    private static final String TIME_INSERT = "time_insert";
    private static final String TIME_FULL = "time_full";
    private static final String TIME_BANNER = "time_banner";
    private static final String TIMING_NATIVE = "timing_native";
    private static final String TIME_INSERT_FULL = "time_insert_full";
    private static final String TIME_INSERT_FULL2 = "time_insert_full2";
    /**
     * Refreshed from ParamsManager on every tick; a zero or negative value stops that ad type from
     * being queued.
     */
    public static int time_insert;
    public static int time_full;
    public static int time_banner;
    public static int timing_native;
    public static int time_insert_full;
    public static int time_insert_full2;

    private static AdPlan adPlan = new AdPlan();

    /**
     * Stamps every timer with the construction time, so the first event of each type comes one
     * full interval after the instance is created.
     */
    private AdPlan() {
        lastTimeInsert = lastTimeFull = lastTimeBanner = lastTimingNative = lastTimeInsertFull = lastTimeInsertFull2 = System.currentTimeMillis();
    }

    /**
     * Each list is a one-slot queue: an event is added only when the list is empty, and
     * eventConsume clears it.
     */
    LinkedList<String> eventInsertList = new LinkedList<>();
    LinkedList<String> eventFullList = new LinkedList<>();
    LinkedList<String> eventBannerList = new LinkedList<>();
    LinkedList<String> eventTimingNativeList = new LinkedList<>();
    LinkedList<String> eventInsertFullList = new LinkedList<>();
    LinkedList<String> eventInsertFull2List = new LinkedList<>();

    Timer secondTimer = new Timer();
    long lastTimeInsert, lastTimeFull, lastTimeBanner, lastTimingNative, lastTimeInsertFull,lastTimeInsertFull2;

    private void onSecond() {
        try {
            time_insert = ParamsManager.getInstance().getInt(TIME_INSERT);
            time_full = ParamsManager.getInstance().getInt(TIME_FULL);
            time_banner = ParamsManager.getInstance().getInt(TIME_BANNER);
            timing_native = ParamsManager.getInstance().getInt(TIMING_NATIVE);
            time_insert_full = ParamsManager.getInstance().getInt(TIME_INSERT_FULL);
            time_insert_full2 = ParamsManager.getInstance().getInt(TIME_INSERT_FULL2);
        } catch (Exception e) {
            // Values read before the failure stay assigned, and nothing is queued or consumed this
            // tick.
            return;
        }
        long curTime = System.currentTimeMillis();
        // While one of these ads is showing, its stamp moves forward every tick, so its interval
        // counts from when the ad stops showing.
        if (YouySDK.unionAD.InsertFullAd2IsShow()) {
            lastTimeInsertFull2 = curTime;
        }
        if (YouySDK.unionAD.InsertFullAdIsShow()) {
            lastTimeInsertFull = curTime;
        }
        if (YouySDK.unionAD.FeedIsShow()) {
            lastTimingNative = curTime;
        }
        // Example: time_insert = 30 and lastTimeInsert = T; at T+31s, 31000 > 30000, so an event
        // is queued and the stamp is reset. Because the stamp is set when the event is queued, an
        // event held back longer than its interval is followed by a new one on the first tick
        // after it is consumed.
        if (curTime - lastTimeInsert > Math.abs(time_insert) * 1000L) {
            if (time_insert != 0 && time_insert > 0) {
                if (eventInsertList.isEmpty()) {
                    eventInsertList.add(TIME_INSERT);
                    lastTimeInsert = curTime;
                }
            }
        }
        if (curTime - lastTimeFull > Math.abs(time_full) * 1000L) {
            if (time_full != 0 && time_full > 0) {
                if (eventFullList.isEmpty()) {
                    eventFullList.add(TIME_FULL);
                    lastTimeFull = curTime;
                }
            }
        }
        if (curTime - lastTimeBanner > Math.abs(time_banner) * 1000L) {
            if (time_banner != 0 && time_banner > 0) {
                if (eventBannerList.isEmpty()) {
                    eventBannerList.add(TIME_BANNER);
                    lastTimeBanner = curTime;
                }
            }
        }
        if (curTime - lastTimingNative > Math.abs(timing_native) * 1000L) {
            if (timing_native > 0) {
                if (eventTimingNativeList.isEmpty()) {
                    Log.e(TAG,"添加信息流事件");
                    eventTimingNativeList.add(TIMING_NATIVE);
                    lastTimingNative = curTime;
                }
            }
        }
        if (curTime - lastTimeInsertFull > Math.abs(time_insert_full) * 1000L) {
            if (time_insert_full != 0 && time_insert_full > 0) {
                if (eventInsertFullList.isEmpty()) {
                    Log.e(TAG,"添加插全屏事件");
                    eventInsertFullList.add(TIME_INSERT_FULL);
                    lastTimeInsertFull = curTime;
                }
            }
        }

        if (curTime - lastTimeInsertFull2 > Math.abs(time_insert_full2) * 1000L) {
            if (time_insert_full2 != 0 && time_insert_full2 > 0) {
                if (eventInsertFull2List.isEmpty()) {
                    Log.e(TAG,"添加插半屏事件");
                    eventInsertFull2List.add(TIME_INSERT_FULL2);
                    lastTimeInsertFull2 = curTime;
                }
            }
        }
        // Insert, full, banner and insert-full events are consumed first. Insert-full2 waits while
        // an insert-full ad is showing, and native waits while either one is; that show state is
        // read after this tick's insert-full event was consumed. Skipped events stay queued for a
        // later tick.
        if (YSession.isInGame == false && !YouySDK.unionAD.isRewardShow()) {
            eventConsume(eventInsertList);
            eventConsume(eventFullList);
            eventConsume(eventBannerList);
            eventConsume(eventInsertFullList);
            if(!YouySDK.unionAD.InsertFullAdIsShow()) {
                eventConsume(eventInsertFull2List);
                if(!YouySDK.unionAD.InsertFullAd2IsShow()) {
                    eventConsume(eventTimingNativeList);
                }else{
                    Log.e(TAG,"忽略了信息流事件消费 -- 半屏进行中");
                }
            }else{
                Log.e(TAG,"忽略了半屏及信息流事件消费 -- 半屏进行中");
            }
        } else {
            Log.e(TAG, "忽略了事件消费 --isInGame:" + YSession.isInGame + " --Reward.isShow:" + YouySDK.unionAD.isRewardShow());
        }
    }

    private void eventConsume(LinkedList<String> eventlist) {
        if (!eventlist.isEmpty()) {
            // Only the first element is handled, and the clear below drops anything else; the
            // enqueue rule keeps at most one.
            String event = eventlist.getFirst();
            switch (event) {
                case TIME_INSERT:
                    YouySDK.showInsert();
                    break;
                case TIME_FULL:
                    YouySDK.showFull();
                    break;
                case TIME_BANNER:
                    YouySDK.showBanner(2);
                    break;
                case TIMING_NATIVE:
                    YouySDK.showNative();
                    break;
                case TIME_INSERT_FULL:
                    YouySDK.showInsertFullAd();
                    break;
                case TIME_INSERT_FULL2:
                    YouySDK.showInsertFullAd2();
                    break;
            }
            eventlist.clear();
            Log.e(TAG, "消费了事件：" + event + "--isInGame:" + YSession.isInGame + " --Reward.isShow:" + YouySDK.unionAD.isRewardShow());
        }
    }

    public static AdPlan getInstance() {
        return adPlan;
    }

    /**
     * Starts the timer after two seconds on the main looper. init then runs onSecond every second,
     * after a further one-second delay, on the Timer's own thread. Each call adds another
     * repeating task to the same Timer.
     */
    public void initPlan() {
        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
            }
        }, 2000);
    }

    private void init() {
        secondTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                onSecond();
            }
        }, 1000, 1000);
    }
}
