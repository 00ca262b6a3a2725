/*
 * When the security info dialog is cancelled, it and its view are forgotten in the owner, and page
 * info reopens for the stored tab with false and no URL.
 */
package com.zalnotec.browser.view;

import android.content.DialogInterface;

class TabCancelListener implements DialogInterface.OnCancelListener {
    final WebDialogController owner;
    final Tab tab;

    TabCancelListener(WebDialogController owner, Tab tab) {
        this.owner = owner;
        this.tab = tab;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.owner.securityInfoDialog = null;
        this.owner.securityInfoView = null;
        this.owner.showPageInfo(this.tab, false, null);
    }
}
