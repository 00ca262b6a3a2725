/*
 * On a click in the SSL error dialog, the dialog is forgotten and page info opens for the
 * controller's current tab, with true and the URL carried by the error.
 */
package com.zalnotec.browser.view;

import android.content.DialogInterface;
import android.net.http.SslError;

class SslErrorLoadListener implements DialogInterface.OnClickListener {
    final WebDialogController owner;
    final SslError sslError;

    SslErrorLoadListener(WebDialogController owner, SslError sslError) {
        this.owner = owner;
        this.sslError = sslError;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.sslErrorDialog = null;
        this.owner.showPageInfo(this.owner.controller.getCurrentTab(), true, this.sslError.getUrl());
    }
}
