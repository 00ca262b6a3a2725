package com.zalnotec.browser.extended.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lorlenix.download.api.DownloadManager;
import com.lorlenix.download.core.DownloadInfo;
import com.zalnotec.browser.R;
import com.zalnotec.browser.utils.NetworkHelper;

import java.util.List;

/**
 * 负责处理下载通知
 *
 */

public class DownloadNotifiClickReveiver extends BroadcastReceiver {
    /**
     * Fields are set on every broadcast by readDownloadExtras before they are read, so no value
     * carries between calls to onReceive.
     */
    private int downloadId;
    private int downloadStatus;
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // 根据Action判断是否为本地通知
        if (DownloadConstants.ACTION_DOWNLOAD_CLICK.equals(intent.getAction())) {
            readDownloadExtras(intent, context);
            // A missing id or status extra reads as INVALID_ID, and then the broadcast does
            // nothing.
            if (DownloadConstants.INVALID_ID != downloadId
                    && DownloadConstants.INVALID_ID != downloadStatus) {
                handleDownloadStatus();
            }
        }
    }

    private void readDownloadExtras(Intent intent, Context context) {
        this.context = context;
        downloadId = intent.getIntExtra(DownloadConstants.EXTRA_DOWNLOAD_ID,
                DownloadConstants.INVALID_ID);
        downloadStatus = intent.getIntExtra(DownloadConstants.EXTRA_DOWNLOAD_STATUS
               , DownloadConstants.INVALID_ID);
    }

    /**
     * 根据下载任务的不同状态，执行不同的操作
     */
    private void handleDownloadStatus() {
        // Status codes used here: 1 waiting, 2 running, 4 paused, 16 failed. Status 8 (success)
        // and any other value fall to default and do nothing.
        switch (downloadStatus) {
            case DownloadManager.STATUS_DOWNLOADING: // 下载中
                pauseDownload();
                break;
            case DownloadManager.STATUS_PAUSED: // 已暂停
            case DownloadManager.STATUS_FAILED: // 下载失败
            case DownloadManager.STATUS_WAITING: // 等待中
                handleTaskOnPausedStatus();
                break;
            default:
                break;
        }
    }

    private void pauseDownload() {
        // A running task is paused with REASON_PAUSE as its reason; the same call appears in
        // DownloadStatusManager.pauseActiveTasks.
        DownloadManager.getInstance().pauseTask(downloadId,
                DownloadConstants.REASON_PAUSE);
    }

    private void handleTaskOnPausedStatus() {
        // A network type of 0 leads to the toast instead of acting on the task; any other type
        // goes on to resumeDownloadTask.
        if (0 != NetworkHelper.getInstance().getNetworkType(context)) {
            resumeDownloadTask();
        } else {
            showToast();
        }
    }

    private void showToast() {
        Toast.makeText(context, R.string.not_mobile_network, Toast.LENGTH_LONG).show();
    }

    private void resumeDownloadTask() {
        List<DownloadInfo> taskInfoList = DownloadManager.getInstance().getDownloadingTasks();
        for (DownloadInfo task : taskInfoList) {
            // Only the first task whose id matches is handled; if no task in the list matches,
            // nothing happens.
            if (task.getDownloadId() == downloadId) {
                // updateTask runs before resumeTask for the same task, and the loop stops after
                // that one match.
                DownloadManager.getInstance().updateTask(task, true);
                DownloadManager.getInstance().resumeTask(downloadId);
                break;
            }
        }
    }
}
