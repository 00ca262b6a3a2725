/*
 * A button click on the certificate dialog is handled the same way as a cancel: the owner's dialog
 * and view are forgotten, and when retry is set the saved SSL error dialog is shown again.
 */
package com.zalnotec.browser.view;

import android.content.DialogInterface;

class ConfirmReloadListener implements DialogInterface.OnClickListener {
    final WebDialogController owner;
    final boolean retry;

    ConfirmReloadListener(WebDialogController owner, boolean retry) {
        this.owner = owner;
        this.retry = retry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.certificateDialog = null;
        this.owner.certificateView = null;
        if(this.retry) {
            this.owner.showSslErrorDialog(this.owner.sslErrorView, this.owner.sslErrorHandler, this.owner.sslError);
        }

    }
}
