/*
 * Button action for the dialog that a silent check shows when a package for this version or newer
 * is already downloaded. It installs that package directly, without downloading.
 */
package com.zalnotec.browser.upgrade;

import android.view.View;

import com.zalnotec.browser.extended.dialog.ButtonAction;
import com.zalnotec.browser.model.data.AppUpItem;

class UpdateNowClickListener extends ButtonAction {
    final UpdateResponseListener outer;
    final AppUpItem item;

    UpdateNowClickListener(UpdateResponseListener outer, AppUpItem item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onAction(View v) {
        UpgradeHelper.installUpgrade(item);
    }
}
