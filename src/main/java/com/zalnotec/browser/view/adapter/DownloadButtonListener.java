/*
 * Handles taps on a download row's action button according to the task status in the owning
 * DownloadItemHolder. Waiting, paused or failed tasks start after a network check. Network type 2
 * first opens DialogHelper.showSaveDialog, whose confirm action, StartDownloadListener, calls
 * startTask; type 0 only shows the disconnected toast; any other type starts at once. A
 * downloading task is paused, and other statuses are ignored. Starting sets a loading icon,
 * resumes the task through DownloadManager, shows at most one storage or network warning and
 * records a statistics event.
 */
package com.zalnotec.browser.view.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lorlenix.download.api.DownloadManager;
import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.R;
import com.zalnotec.browser.extended.dialog.ButtonAction;
import com.zalnotec.browser.extended.download.DownloadConstants;
import com.zalnotec.browser.extended.download.DownloadStatusManager;
import com.zalnotec.browser.utils.DialogHelper;
import com.zalnotec.browser.utils.NetworkHelper;
import com.zalnotec.browser.utils.StatisticsHelper;

class DownloadButtonListener implements View.OnClickListener {
    final DownloadItemHolder owner;
    private ButtonAction completeListener;

    DownloadButtonListener(DownloadItemHolder owner) {
        this.owner = owner;
        // Created once and reused by every confirmation dialog this listener opens.
        completeListener = new StartDownloadListener(this);
    }

    @Override
    public void onClick(View view) {
        // The status is read at click time from the holder's current task.
        int status = owner.task.getStatus();
        switch (status) {
            case DownloadManager.STATUS_WAITING:
            case DownloadManager.STATUS_PAUSED:
            case DownloadManager.STATUS_FAILED:
                startDownload();
                break;

            case DownloadManager.STATUS_DOWNLOADING:
                pauseDownload();
                break;
        }
    }

    private void pauseDownload() {
        // The icon changes before pauseTask so the button reflects the pause at once; the next
        // bind may replace it through updateActionIcon.
        owner.actionButton.setImageResource(R.drawable.icon_download_teal);
        DownloadManager.getInstance().pauseTask(owner.task.getDownloadId(),
                DownloadConstants.REASON_PAUSE);
        StatisticsHelper.onEvent(owner.context, "download_pause");
    }

    private void startDownload() {
        int networkType = NetworkHelper.getInstance().getNetworkType(owner.context);
        if (networkType == 2) {
            DialogHelper.showSaveDialog(owner.context, completeListener);
        }else if (networkType == 0){
            Toast.makeText(owner.context, R.string.download_net_disconnect, Toast.LENGTH_SHORT).show();
        } else{
            startTask();
        }
    }

    final void startTask() {
        owner.actionButton.setImageResource(R.drawable.icon_download_loading);
        // Repeats startDownload's network check because startTask is also reached from the dialog
        // callback. Only under type 2 is the task passed to updateTask with true before it
        // resumes.
        if (NetworkHelper.getInstance().getNetworkType(owner.context) == 2) {
            DownloadManager.getInstance().updateTask(owner.task,
                    true);
        }
        DownloadManager.getInstance().resumeTask(owner.task.getDownloadId());
        showStartMessage();
        StatisticsHelper.onEvent(owner.context, "downlaod_start");
    }

    /**
     * Only one warning is shown. With a network, the storage message is shown, and it is empty
     * when storage is mounted. Without a network, the network message wins, so no network plus
     * unmounted storage shows only download_nonetwork.
     */
    private void showStartMessage() {
        Resources resources = DownloadStatusManager.getInstance().getResources();
        String storageStatus = "";
        if (owner.isStorageUnmounted()) {
            storageStatus = resources.getString(R.string.download_nostorage);
        }
        String netStatus = "";
        boolean netVal = NetworkHelper.getInstance().isNetworkAvailable(BrowserApplication.getInstance());
        if (!netVal) {
            netStatus = resources.getString(R.string.download_nonetwork);
        }
        String message = netVal ? storageStatus : netStatus;
        showToast(message);
    }

    /**
     * An empty message means there is nothing to report, so no toast appears.
     */
    private void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(BrowserApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
