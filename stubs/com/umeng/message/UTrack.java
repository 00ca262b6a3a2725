/*
 * Stand-in for the Umeng push SDK's click/dismiss tracker (com.umeng.message.UTrack), which no
 * Maven registry serves. The real one reports to the push server; this one writes each report to
 * the log (tag "UTrack") and sends nothing.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static final String TAG = "UTrack";
    private static UTrack instance;

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(UMessage msg) {
        Log.i(TAG, "click: " + msg.getRaw());
    }

    public void trackMsgDismissed(UMessage msg) {
        Log.i(TAG, "dismiss: " + msg.getRaw());
    }
}
