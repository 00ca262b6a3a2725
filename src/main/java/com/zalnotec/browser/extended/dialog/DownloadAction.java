/*
 * Button action that queues url under baseName, with "." and the extension appended when the
 * extension is non-empty. Trimming comes after the join, so only outer spaces go: baseName "a "
 * with extension "zip" gives "a .zip".
 */
package com.zalnotec.browser.extended.dialog;

import android.text.TextUtils;
import android.view.View;

import com.zalnotec.browser.extended.download.DownloadManagerHelper;

class DownloadAction extends ButtonAction {

    final RenameDialog  dialog;
    final String        extension;
    final String        baseName;
    final String        url;

    DownloadAction(RenameDialog dialog, String extension, String baseName, String url) {
        this.dialog = dialog;
        this.extension = extension;
        this.baseName = baseName;
        this.url = url;
    }

    @Override
    public void onAction(View view) {
        DownloadManagerHelper.getInstance()
                .enqueueDownload(url, ((TextUtils.isEmpty(extension)) ? baseName : baseName + "." + extension).trim(), false);
    }

}
