// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), not the real library: only what the app calls.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** No analytics server here: events and page visits go to the log. */
public class MobclickAgent {

    public static void onEvent(Context context, String eventId, Map<String, String> args) {
        Log.d("Umeng", "event " + eventId + " " + args);
    }

    public static void onResume(Context context) {
        Log.d("Umeng", "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d("Umeng", "pause " + context.getClass().getSimpleName());
    }
}
