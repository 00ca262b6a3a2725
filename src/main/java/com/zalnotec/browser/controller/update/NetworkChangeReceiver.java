/*
 * Broadcast receiver that hands every broadcast it gets, whatever its action, to
 * UpdateManager.runExpired with the receiving context; deciding what is due is left to the
 * manager.
 */
package com.zalnotec.browser.controller.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by UpdateManager for network changes, clock changes and its own update alarm; each
 * of them runs the updates that are due.
 */
class NetworkChangeReceiver extends BroadcastReceiver {

    private final UpdateManager manager;

    NetworkChangeReceiver(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        manager.runExpired(context);
    }
}
