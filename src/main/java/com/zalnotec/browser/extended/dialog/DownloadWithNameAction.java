/*
 * Button action that queues url under a name built from baseName and the first non-empty of
 * extension and altExtension.
 */
package com.zalnotec.browser.extended.dialog;

import android.text.TextUtils;
import android.view.View;

import com.zalnotec.browser.extended.download.DownloadManagerHelper;

class DownloadWithNameAction extends ButtonAction {

    final RenameDialog  dialog;
    final String        extension;
    final String        altExtension;
    final String        baseName;
    final String        url;

    DownloadWithNameAction(RenameDialog dialog, String extension, String altExtension, String baseName, String url) {
        this.dialog = dialog;
        this.extension = extension;
        this.altExtension = altExtension;
        this.baseName = baseName;
        this.url = url;
    }

    @Override
    public void onAction(View view) {
        String fullName;
        // Example: extension "" and altExtension "jpg" with baseName "img" give "img.jpg"; both
        // empty leave "img"; a non-empty extension wins over altExtension.
        if (TextUtils.isEmpty(extension)) {
            if (TextUtils.isEmpty(altExtension))
                fullName = baseName;
            else
                fullName = baseName + "." + altExtension;
        } else {
            fullName = baseName + "." + extension;
        }
        fullName = fullName.trim();
        DownloadManagerHelper.getInstance().enqueueDownload(url, fullName, false);
    }

}
