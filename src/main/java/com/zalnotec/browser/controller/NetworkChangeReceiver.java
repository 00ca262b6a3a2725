/*
 * Reacts to connectivity broadcasts only while LifecycleManager reports the app active. It then
 * runs a fixed sequence: notify LifecycleManager of the change, let NoImageModeToggle re-evaluate
 * no-image mode, run a silent update check against the current page when the active network is
 * Wi-Fi, and refresh ad blocking.
 */
package com.zalnotec.browser.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zalnotec.browser.utils.AdBlockManager;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.NetworkHelper;
import com.zalnotec.browser.utils.NoImageModeToggle;
import com.zalnotec.browser.upgrade.UpgradeManager;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive while the app is inactive are dropped, not queued for later.
        if(!LifecycleManager.getInstance(context).isActive()){
            return;
        }
        Logger.debug(TAG, "do onReceive");

        LifecycleManager.getInstance(context).onNetworkChanged();
        NoImageModeToggle.getInstance().switchNoImageMode(context);
        // Mobile and other network types skip the update check; ad blocking is refreshed on every
        // accepted broadcast.
        if(NetworkHelper.getInstance().getNetworkType(context) == ConnectivityManager.TYPE_WIFI){
            Logger.debug(TAG, "do upgrade in wlan");
            UpgradeManager.getInstance().checkUpdateSilently(BrowserController.getInstance().getCurrentPage());
        }
        AdBlockManager.getInstance().refresh();
    }

}
