/*
 * When the certificate dialog is cancelled, the owner's references to that dialog and its view are
 * dropped; if built with retry, the SSL error dialog is reopened from the owner's saved view,
 * handler and error.
 */
package com.zalnotec.browser.view;

import android.content.DialogInterface;

class CancelReloadListener implements DialogInterface.OnCancelListener {
    final WebDialogController owner;
    final boolean retry;

    CancelReloadListener(WebDialogController owner, boolean retry) {
        this.owner = owner;
        this.retry = retry;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.owner.certificateDialog = null;
        this.owner.certificateView = null;
        if(this.retry) {
            this.owner.showSslErrorDialog(this.owner.sslErrorView, this.owner.sslErrorHandler, this.owner.sslError);
        }

    }
}
