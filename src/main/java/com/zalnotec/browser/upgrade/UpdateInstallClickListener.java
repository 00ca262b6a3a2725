/*
 * Button action for the dialog shown after a manual check. It installs at once when a package for
 * this version or newer is already downloaded; otherwise it hands the item to the downloader's
 * downloadOrWarn.
 */
package com.zalnotec.browser.upgrade;

import android.view.View;

import com.zalnotec.browser.extended.dialog.ButtonAction;
import com.zalnotec.browser.model.data.AppUpItem;

class UpdateInstallClickListener extends ButtonAction {
    final UpdateResponseListener outer;
    final AppUpItem item;

    UpdateInstallClickListener(UpdateResponseListener outer, AppUpItem item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onAction(View v) {
        // outer is used only to reach the shared UpgradeManager and its downloaded-version test.
        if (outer.manager.shouldInstallSilently(item)) {
            UpgradeHelper.installUpgrade(item);
        } else {
            UpgradeDownloader.getInstance().downloadOrWarn(UpgradeManager.context, item);
        }
    }
}
