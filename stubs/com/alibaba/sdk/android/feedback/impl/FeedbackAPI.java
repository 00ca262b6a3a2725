package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alibaba feedback SDK's FeedbackAPI (not served by any Maven registry): only
 * the members the app calls. There is no feedback service here: init keeps the app key, the UI
 * options are kept, and opening the feedback screen only logs that it was asked for.
 */
public class FeedbackAPI {
    private static final String TAG = "FeedbackAPI";

    private static String appKey;
    private static final Map<String, String> uiCustomInfo = new HashMap<String, String>();

    public static void initAnnoy(Application application, String key) {
        appKey = key;
    }

    public static void setUICustomInfo(Map<String, String> info) {
        uiCustomInfo.clear();
        if (info != null) {
            uiCustomInfo.putAll(info);
        }
    }

    public static void openFeedbackActivity(Context context) {
        Log.i(TAG, "feedback screen asked for (app key " + appKey + ", title "
                + uiCustomInfo.get("pageTitle") + "); no feedback service in this build");
    }
}
