/*
 * Task callback that DownloadManagerHelper attaches to each task it enqueues. It records a
 * statistics event for failed tasks, then passes every result to the helper's toast.
 */
package com.zalnotec.browser.extended.download;

import com.lorlenix.download.api.DownloadManager;
import com.lorlenix.download.api.TaskCallback;
import com.lorlenix.download.core.DownloadInfo;
import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.utils.StatisticsHelper;

class DownloadStatusListener implements TaskCallback {
    final DownloadManagerHelper owner;

    DownloadStatusListener(DownloadManagerHelper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResult(boolean result, DownloadInfo info) {
        // 16: 下载失败
        if (info.getStatus() == DownloadManager.STATUS_FAILED) {
            StatisticsHelper.onEvent(BrowserApplication.getInstance(), "download_failed");
        }
        // Runs whatever the status, so failures get both the event and the toast.
        owner.showResultToast(result, info);
    }
}
