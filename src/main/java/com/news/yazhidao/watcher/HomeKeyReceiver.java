/*
 * Turns ACTION_CLOSE_SYSTEM_DIALOGS broadcasts into calls on the listener of the HomeWatcher it
 * was built with, choosing the call by the "reason" extra.
 */
package com.news.yazhidao.watcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The system closes its dialogs when Home is pressed ("homekey") or held ("recentapps").
 */
class HomeKeyReceiver extends BroadcastReceiver {

    static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    final HomeWatcher watcher;

    HomeKeyReceiver(HomeWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The listener is read at each broadcast, so it can be set or changed after the receiver
        // is registered; while it is null, broadcasts are ignored.
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) || watcher.listener == null) {
            return;
        }
        String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
        // Any other reason, or none, calls nothing.
        if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
            watcher.listener.onHomePressed();
        } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
            watcher.listener.onHomeLongPressed();
        }
    }
}
