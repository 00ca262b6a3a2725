/*
 * Stand-in for the Umeng push SDK's UmengBaseIntentService (com.umeng.message), which no Maven
 * registry serves. The real SDK receives messages from the push server and hands each one to
 * onMessage; here the message arrives in the start intent itself (extra "body", the message
 * JSON), as a test or the push stand-in sends it, and is handed on the same way.
 */
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class UmengBaseIntentService extends IntentService {

    public UmengBaseIntentService() {
        super("UmengBaseIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            onMessage(this, intent);
        }
    }

    /**
     * Called once for each delivered message; subclasses read the message from extra "body".
     */
    protected void onMessage(Context context, Intent intent) {
    }
}
