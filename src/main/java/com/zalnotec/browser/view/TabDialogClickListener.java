/*
 * Closes the certificate dialog on a click and decides what comes next: with retry it reopens the
 * stored SSL error dialog, otherwise it calls access$6200 with the owner and tab.
 */
package com.zalnotec.browser.view;

import android.content.DialogInterface;

class TabDialogClickListener implements DialogInterface.OnClickListener {
    final WebDialogController owner;
    final boolean retry;
    final Tab tab;

    TabDialogClickListener(WebDialogController owner, boolean retry, Tab tab) {
        this.owner = owner;
        this.retry = retry;
        this.tab = tab;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.certificateDialog = null;
        this.owner.certificateView = null;
        if(this.retry) {
            this.owner.showSslErrorDialog(this.owner.sslErrorView, this.owner.sslErrorHandler, this.owner.sslError);
        } else {
            WebDialogController.access$6200(this.owner, this.tab);
        }

    }
}
