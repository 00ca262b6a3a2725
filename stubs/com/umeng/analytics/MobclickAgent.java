package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent (not served by any Maven registry): only
 * the members the app calls. Nothing is sent anywhere; events, page resumes/pauses and errors are
 * written to the log under the tag "MobclickAgent".
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private static boolean debugMode;
    private static boolean autoLocation;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setAutoLocation(boolean enabled) {
        autoLocation = enabled;
    }

    public static void onResume(Context context) {
        log("resume " + name(context));
    }

    public static void onPause(Context context) {
        log("pause " + name(context));
    }

    public static void onEvent(Context context, String eventId) {
        log("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("event " + eventId + " label " + label);
    }

    public static void reportError(Context context, Throwable error) {
        Log.w(TAG, "error reported", error);
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getName();
    }

    private static void log(String message) {
        // Events and page changes are logged only in debug mode; the real SDK records them whether
        // or not debug mode is on.
        if (debugMode) {
            Log.d(TAG, message + (autoLocation ? " (with location)" : ""));
        }
    }
}
