/*
 * Save button of DownloadHandler's open-or-save dialog. It keeps the response details and, when
 * pressed, passes them to startDownload, so saving from the dialog goes through the same check and
 * confirmation dialog as a download that was never offered to another app.
 */
package com.zalnotec.browser.view;

import android.view.View;

import com.zalnotec.browser.extended.dialog.ButtonAction;

/**
 * Title: SaveDownloadClickListener.java
 */
class SaveDownloadClickListener extends ButtonAction {

    final String url;
    final String contentDisposition;
    final String mimetype;
    final DownloadHandler downloadHandler;

    SaveDownloadClickListener(DownloadHandler downloadHandler,
                              String url, String contentDisposition, String mimetype) {
        this.downloadHandler = downloadHandler;
        this.url = url;
        this.contentDisposition = contentDisposition;
        this.mimetype = mimetype;
    }

    @Override
    public void onAction(View view) {
        downloadHandler.startDownload(url, contentDisposition, mimetype);
    }
}
