/*
 * When the share dialog appears, registers the panel's package-change receiver, which the dismiss
 * listener removes again when it closes.
 */
package com.zalnotec.browser.extended.share;

import android.content.DialogInterface;

class ShareDialogShowListener implements DialogInterface.OnShowListener {
    final SharePanel owner;

    ShareDialogShowListener(SharePanel sharepanel){
        owner = sharepanel;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        owner.registerPackageReceiver(owner.context);
    }
}
