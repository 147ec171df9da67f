/*
 * Stand-in for ByteDance's conversion log SDK (AppLog), which no registry serves.
 * It keeps what it is handed in memory and logs it; nothing is sent anywhere.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppLog {
    private static final String TAG = "AppLog";
    /** what the SDK was handed, in order: "init:appId:channel", "resume", "pause", event names */
    public static final List<String> records = new ArrayList<>();

    public static void init(Context context, String appId, String channel) {
        record("init:" + appId + ":" + channel);
    }

    public static void onResume(Context context) {
        record("resume");
    }

    public static void onPause(Context context) {
        record("pause");
    }

    public static void onEvent(String event) {
        record(event);
    }

    private static void record(String what) {
        Log.i(TAG, what);
        records.add(what);
    }
}
