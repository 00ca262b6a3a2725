/*
 * Closes the share panel whenever a package-change broadcast arrives while it is registered.
 */
package com.zalnotec.browser.extended.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered while the share panel shows. An app installed, removed or replaced in the meantime
 * makes the listed targets stale, so the panel is closed; the next show queries them again.
 */
class PackageChangeReceiver extends BroadcastReceiver {
    final SharePanel owner;

    PackageChangeReceiver(SharePanel sharepanel) {
        owner = sharepanel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action is not checked, so any broadcast this receiver is registered for
        // closes the panel.
        owner.dismissDialog();
    }
}
