package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alibaba feedback SDK's FeedbackAPI (not served by any Maven registry): only
 * the members the app calls. There is no feedback service here: init does nothing, the UI
 * options are kept, and opening the feedback screen opens FeedbackActivity, a plain page with
 * the title bar those options give.
 */
public class FeedbackAPI {
    private static final Map<String, String> uiCustomInfo = new HashMap<String, String>();

    public static void initAnnoy(Application application, String key) {
    }

    public static void setUICustomInfo(Map<String, String> info) {
        uiCustomInfo.clear();
        if (info != null) {
            uiCustomInfo.putAll(info);
        }
    }

    static Map<String, String> getUICustomInfo() {
        return uiCustomInfo;
    }

    public static void openFeedbackActivity(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
