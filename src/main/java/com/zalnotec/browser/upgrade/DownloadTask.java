/*
 * Runnable that downloads the upgrade APK on the executor thread, then either installs it at once
 * or posts an install prompt to the UI thread, depending on type.
 */
package com.zalnotec.browser.upgrade;

import android.app.Activity;
import android.content.Context;

import com.zalnotec.browser.model.data.AppUpItem;

class DownloadTask implements Runnable {
    final UpgradeDownloader downloader;
    final String url;
    final int type;
    final AppUpItem item;
    final Context context;

    DownloadTask(UpgradeDownloader downloader, String url, int type, AppUpItem item, Context context) {
        this.downloader = downloader;
        this.url = url;
        this.type = type;
        this.item = item;
        this.context = context;
    }

    @Override
    public void run() {
        String path = downloader.downloadFile(url, UpgradeHelper.RELATIVE_PATH, UpgradeHelper.APK_NAME);

        // Types 0 and 2 install directly. Type 1, or any other value, shows a dialog, and that
        // path needs context to be an Activity for the cast below.
        if (type == 2 || type == 0) {
            UpgradeHelper.installApk(path, item);
        } else {
            Activity activity = (Activity) context;
            activity.runOnUiThread(new ShowInstallDialogTask(this, path));
        }
    }
}
