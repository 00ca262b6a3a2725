/*
 * Handler that hides the activity's loading progress indicator for every message it receives,
 * whatever the message's what code or payload. It dispatches on the looper of the thread that
 * created it.
 */
package com.zalnotec.browser.downloadtrace;

import android.os.Handler;
import android.os.Message;

import com.zalnotec.browser.utils.Logger;

class ProgressHideHandler extends Handler {
    final DownloadPathSelectActivity activity;

    ProgressHideHandler(DownloadPathSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        Logger.debug("DownloadPathSelectActivity",
                "handle message, set loading progress bar visible false.");
        activity.setLoadingProgressVisible(false);
    }
}
