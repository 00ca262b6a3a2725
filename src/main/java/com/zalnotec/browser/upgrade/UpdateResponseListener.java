/*
 * Receives the parsed update item from the update request and decides which prompt or download
 * follows. A silent check installs a package already downloaded, downloads quietly on Wi-Fi, or
 * asks first on other networks. A manual check always shows a dialog whose button then makes that
 * choice.
 */
package com.zalnotec.browser.upgrade;

import com.android.volley.Response.Listener;
import com.zalnotec.browser.model.data.AppUpItem;
import com.zalnotec.browser.utils.DialogHelper;
import com.zalnotec.browser.utils.NetworkHelper;

class UpdateResponseListener implements Listener {

    final UpgradeManager manager;

    UpdateResponseListener(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Object object) {
        // The cast assumes the request delivers an AppUpItem; any other type throws
        // ClassCastException here.
        AppUpItem appUpItem = (AppUpItem) object;
        handleResponse(appUpItem);
    }

    public void handleResponse(AppUpItem item) {
        // 关闭提示
        manager.dismissDialog();
        // A null item shows no dialog and starts no download; only the checking dialog is closed.
        if (item != null) {
            // isSilentCheck is the static flag set by whichever check method ran last, not a value
            // carried with this response.
            if (UpgradeManager.isSilentCheck) {
                if (manager.shouldInstallSilently(item)) {
                    DialogHelper.showMessageDialog(UpgradeManager.context,
                            new UpdateNowClickListener(this, item),
                            item.getPackageName());
                    return;
                }

                if (NetworkHelper.getInstance().isWifiConnected(UpgradeManager.context)) {
                    UpgradeDownloader.getInstance().downloadSilently(
                            UpgradeManager.context, item);
                } else {
                    DialogHelper.showMessageDialog(UpgradeManager.context,
                            new UpdateLaterClickListener(this,item),
                            item.getPackageName());
                }
            } else {
                DialogHelper.showMessageDialog(UpgradeManager.context,
                        new UpdateInstallClickListener(this, item),
                        item.getPackageName());
            }
        }
    }
}
