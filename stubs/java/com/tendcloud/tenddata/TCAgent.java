// Stand-in for TalkingData's TCAgent: analytics that records what it is told, in memory and (with LOG_ON) in the log.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TCAgent {

    public static boolean LOG_ON = true;

    private static final List<String> records = new ArrayList<>();
    private static boolean reportUncaughtExceptions;

    private static synchronized void record(String entry) {
        records.add(entry);
        if (LOG_ON) {
            Log.d("TCAgent", entry);
        }
    }

    public static void init(Context context) {
        record("init " + context);
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        reportUncaughtExceptions = enabled;
    }

    public static void onPageStart(Context context, String pageName) {
        record("pageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        record("pageEnd " + pageName);
    }

    public static void onResume(Activity activity) {
        record("resume " + activity);
    }

    public static void onPause(Activity activity) {
        record("pause " + activity);
    }

    public static void onEvent(Context context, String eventId, String eventLabel, Map<String, Object> map) {
        record("event " + eventId + " " + eventLabel + " " + map);
    }
}
