/*
 * Process-wide singleton that tracks whether the screen is between resume and pause, and ties the
 * network receiver's registration to that span. onResume and onPause are expected to come in
 * pairs, and onNetworkChanged forwards to ListenerRegistry.
 */
package com.zalnotec.browser.controller;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Tells whether the browser screen is active (between resume and pause). While it is, the
 * network change receiver is registered, and a change is passed on to the controller listeners.
 */
public class LifecycleManager {

    private static LifecycleManager instance;

    private final Context context;
    private boolean active;
    private NetworkChangeReceiver networkReceiver;

    private LifecycleManager(Context context) {
        // The application context is kept, so the singleton does not hold on to an activity; only
        // the first caller's context is ever used.
        this.context = context.getApplicationContext();
    }

    public static synchronized LifecycleManager getInstance(Context context) {
        if (instance == null) {
            instance = new LifecycleManager(context);
        }
        return instance;
    }

    public void onResume() {
        active = true;
        // The null check keeps repeated resumes from registering a second receiver.
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
            context.registerReceiver(networkReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void onPause() {
        active = false;
        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
            // Cleared so the next onResume registers a fresh receiver; a pause without a prior
            // resume leaves the receiver alone.
            networkReceiver = null;
        }
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Raises the event to every registered ControllerListener whether or not the screen is active.
     */
    public void onNetworkChanged() {
        ListenerRegistry.getInstance().notifyListeners();
    }
}
