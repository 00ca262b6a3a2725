/*
 * A button click on the security info dialog does the same as a cancel: the owner's dialog and
 * view are cleared, then page info is shown again for this tab with false and a null URL.
 */
package com.zalnotec.browser.view;

import android.content.DialogInterface;

class TabClickListener implements DialogInterface.OnClickListener {
    final WebDialogController owner;
    final Tab tab;

    TabClickListener(WebDialogController owner, Tab tab) {
        this.owner = owner;
        this.tab = tab;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.securityInfoDialog = null;
        this.owner.securityInfoView = null;
        this.owner.showPageInfo(this.tab, false, null);
    }
}
