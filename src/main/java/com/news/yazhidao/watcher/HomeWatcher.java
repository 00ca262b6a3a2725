/*
 * Watches for the system broadcast sent when system dialogs close, through a HomeKeyReceiver that
 * gets a reference to this watcher and reads its package-visible listener. Callers set the
 * listener and then pair startWatch with stopWatch on the same context.
 */
package com.news.yazhidao.watcher;

import android.content.Context;
import android.content.IntentFilter;

public class HomeWatcher {
    static final String TAG = "HomeWatcher";
    private Context context;
    private IntentFilter filter;
    /**
     * This field is package-private so that HomeKeyReceiver, in the same package, can reach it.
     */
    OnHomePressedListener listener;
    private HomeKeyReceiver receiver;

    public HomeWatcher(Context context) {
        this.context = context;
        this.receiver = new HomeKeyReceiver(this);
        this.filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
    }

    public void setListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        if (this.receiver != null) {
            this.context.registerReceiver(this.receiver, this.filter);
        }
    }

    public void stopWatch() {
        if (this.receiver != null) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, so
            // this call must follow startWatch.
            this.context.unregisterReceiver(this.receiver);
        }
    }
}
