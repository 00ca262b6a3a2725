/*
 * Button action for the dialog that a silent check shows when Wi-Fi is not connected. Pressing it
 * runs downloadAndPrompt for the item on the stored context.
 */
package com.zalnotec.browser.upgrade;

import android.view.View;

import com.zalnotec.browser.extended.dialog.ButtonAction;
import com.zalnotec.browser.model.data.AppUpItem;

class UpdateLaterClickListener extends ButtonAction {
    final UpdateResponseListener outer;
    final AppUpItem item;

    UpdateLaterClickListener(UpdateResponseListener outer, AppUpItem item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onAction(View v) {
        UpgradeDownloader.getInstance().downloadAndPrompt(UpgradeManager.context, item);
    }
}
