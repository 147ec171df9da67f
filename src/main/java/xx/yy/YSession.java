/*
 * Process-wide static state shared by the SDK: the application context, the game activity, an ad
 * switch, a main-thread handler and ad counters.
 */
package xx.yy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import xx.yy.common.UUPackage;

public class YSession {

    public static boolean isInGame;
    /**
     * application的context
     */
    public static Context context;
    /**
     * 游戏主Activity，onCreate时赋值
     */
    public static Activity gameMainActivity;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static boolean canGather;
    /**
     * When false, YouySDK skips most ad requests; banner calls ignore it.
     */
    public static boolean enabelAD = true;
    public static UUPackage uuPackage;

    public static int adTotalCount = 0;
    public static int adFeedCount = 0;
    public static int adIntertCount = 0;
    public static int adIntert2Count = 0;
    public static int adRewardCount = 0;

    /**
     * Captured when this class is first loaded, not when the process starts.
     */
    public static long startTime = System.currentTimeMillis();
}
