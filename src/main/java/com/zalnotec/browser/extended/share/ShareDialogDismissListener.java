/*
 * When the share dialog closes, stops the package-change receiver and clears the panel's dialog
 * state, so the next show builds a fresh dialog.
 */
package com.zalnotec.browser.extended.share;

import android.content.DialogInterface;

class ShareDialogDismissListener implements DialogInterface.OnDismissListener {
    final SharePanel owner;

    ShareDialogDismissListener(SharePanel sharepanel){
        owner = sharepanel;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.unregisterPackageReceiver(owner.context);
        owner.reset();
    }
}
