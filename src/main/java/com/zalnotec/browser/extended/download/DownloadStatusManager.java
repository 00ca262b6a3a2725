/*
 * Singleton that turns a task's status and reason into UI pieces, namely a status string and an
 * icon id. It also splits the download manager's current task list into paused, pending and active
 * groups. Each list getter fetches getDownloadingTasks afresh and fills a new list, so every
 * result is a snapshot. stopAllDownloads uses the active group to pause each waiting or running
 * task with REASON_PAUSE, then clears the app's notifications.
 */
package com.zalnotec.browser.extended.download;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;

import com.lorlenix.download.api.DownloadManager;
import com.lorlenix.download.core.DownloadInfo;
import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.R;
import com.zalnotec.browser.utils.FormatUtils;
import com.zalnotec.browser.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadStatusManager {
    private static DownloadStatusManager INSTANCE = new DownloadStatusManager();

    private DownloadStatusManager() {
    }

    public static DownloadStatusManager getInstance() {
        return INSTANCE;
    }

    public boolean isFinished(DownloadInfo info) {
        // True when the total size is zero or negative.
        return info.getTotalSize() <= 0;
    }

    public Resources getResources() {
        return BrowserApplication.getInstance().getResources();
    }

    /**
     * 根据下载的状态,返回相应的状态描述
     *
     * @param task 下载对象
     * @return 表示相应的状态描述
     */
    public String getStatusText(DownloadInfo task) {
        // Reaches the singleton, which is this same instance, for the application's resources.
        Resources resources = DownloadStatusManager.getInstance()
                .getResources();
        String statusText = "";
        switch (task.getStatus()) {
            case DownloadManager.STATUS_FAILED: // 下载失败
                // A failed task whose reason is ERROR_CANCELLED shows the removed text. Any other
                // failure reason shows the network-pause text.
                if (DownloadManager.ERROR_CANCELLED == task.getReason()) {
                    statusText = resources.getString(R.string.removed);
                } else {
                    statusText = resources.getString(
                            R.string.status_pause_network);
                }
                break;
            case DownloadManager.STATUS_PAUSED: // 已暂停
                statusText = resources.getString(R.string.status_pause);
                break;
            case DownloadManager.STATUS_COMPLETED: // 下载成功
                statusText = resources.getString(R.string.status_successful);
                break;
            case DownloadManager.STATUS_DOWNLOADING: // 下载中
                // The running text is filled with task.getFlags() formatted by
                // FormatUtils.formatSize.
                statusText = resources.getString(R.string.status_running_pause,
                        FormatUtils.formatSize(task.getFlags()));
                break;
            case DownloadManager.STATUS_WAITING: // 等待中
                // Waiting tasks whose reason is 2 read as paused. Other waiting tasks read as
                // pending.
                statusText = isWaitingForWifi(task) ?
                        resources.getString(R.string.status_pause) : resources.getString(R.string.status_pending);
                break;
            default:
                break;
        }
        // Always prefixed with SEPARATOR, so an unlisted status yields just " | ".
        return SEPARATOR + statusText;
        
    }

    /**
     * 返回各种状态的上的图标
     *
     * @return 各状态对应的图标Id
     */
    public Map<String, Integer> getStatusIcons() {
        // A new map is built on each call. Its keys are the ones resolveIconId looks up.
        Map<String, Integer> icons = new HashMap<String, Integer>();
        icons.put(DownloadConstants.KEY_IMAGE_START, R.drawable.list_icon_start);
        icons.put(DownloadConstants.KEY_IMAGE_PAUSE, R.drawable.list_icon_pause);
        icons.put(DownloadConstants.KEY_IMAGE_RETRY, R.drawable.list_icon_retry);
        return icons;
    }

    public Map<String, Integer> getStatusIconsAlt() {
        // Same keys as getStatusIcons with different drawables, so resolveIconId accepts either
        // map.
        Map<String, Integer> icons = new HashMap<String, Integer>();
        icons.put(DownloadConstants.KEY_IMAGE_START, R.drawable.download_start_alt);
        icons.put(DownloadConstants.KEY_IMAGE_PAUSE, R.drawable.download_pause_alt);
        icons.put(DownloadConstants.KEY_IMAGE_RETRY, R.drawable.download_retry_alt);
        return icons;
    }

    public int resolveIconId(DownloadInfo task, Map<String, Integer> icons) {
        // Mapping: downloading gives the pause icon, paused gives start, failed gives retry, and
        // completed gives CODE_NOT_APPLICABLE (-2). Waiting gives start when the reason is 2 and
        // pause otherwise. Any other status leaves 0. The map must hold all three keys, or
        // unboxing a null value throws NullPointerException.
        int imageId = 0;
        switch (task.getStatus()) {
            case DownloadManager.STATUS_DOWNLOADING: // 下载中
                imageId = icons.get(DownloadConstants.KEY_IMAGE_PAUSE);
                break;
            case DownloadManager.STATUS_PAUSED: // 已暂停
                imageId = icons.get(DownloadConstants.KEY_IMAGE_START);
                break;
            case DownloadManager.STATUS_WAITING: // 等待中
                imageId = isWaitingForWifi(task) ?
                        icons.get(DownloadConstants.KEY_IMAGE_START) :
                        icons.get(DownloadConstants.KEY_IMAGE_PAUSE);
                break;
            case DownloadManager.STATUS_COMPLETED: // 下载成功
                imageId = DownloadConstants.CODE_NOT_APPLICABLE;
                break;
            case DownloadManager.STATUS_FAILED: // 下载失败
                imageId = icons.get(DownloadConstants.KEY_IMAGE_RETRY);
                break;
            default:
                break;
        }
        return imageId;
    }

    public boolean isWaitingForWifi(DownloadInfo task) {
        // True only when the reason equals 2. This one test drives the waiting text, the waiting
        // icon and the pending filter.
        return 2 == task.getReason();
    }

    public List<DownloadInfo> getPausedTasks() {
        List<DownloadInfo> allTasks = DownloadManager.getInstance().getDownloadingTasks();
        List<DownloadInfo> pausedTasks = new ArrayList<DownloadInfo>();
        // The first filter keeps only tasks that pass isPausedTask.
        for (DownloadInfo task : allTasks) {
            if (isPausedTask(task)) {
                pausedTasks.add(task);
            }
        }
        return pausedTasks;
    }

    public List<DownloadInfo> getPendingTasks() {
        List<DownloadInfo> allTasks = DownloadManager.getInstance().getDownloadingTasks();
        List<DownloadInfo> pendingTasks = new ArrayList<DownloadInfo>();
        // The pending filter applies isPendingTask to every task in the snapshot.
        for (DownloadInfo task : allTasks) {
            if (isPendingTask(task)) {
                pendingTasks.add(task);
            }
        }
        return pendingTasks;
    }

    public List<DownloadInfo> getActiveTasks() {
        List<DownloadInfo> allTasks = DownloadManager.getInstance().getDownloadingTasks();
        List<DownloadInfo> activeTasks = new ArrayList<DownloadInfo>();
        // The active filter keeps tasks that are waiting or running.
        for (DownloadInfo task : allTasks) {
            if (isActiveTask(task)) {
                activeTasks.add(task);
            }
        }
        return activeTasks;
    }

    private boolean isPausedTask(DownloadInfo info) {
        boolean isPausedByUser = DownloadManager.STATUS_PAUSED == info.getStatus();
        boolean isWaitingNetworkReason = DownloadConstants.REASON_WAITING_NETWORK == info.getReason();
        Logger.debug(TAG, "PauseNK:" + isPausedByUser + "|" + isWaitingNetworkReason);
        // Both must hold. A task paused with REASON_PAUSE is not returned.
        return isPausedByUser && isWaitingNetworkReason;
    }

    private boolean isPendingTask(DownloadInfo task) {
        boolean isPendingTask = DownloadManager.STATUS_WAITING == task.getStatus();
        boolean isPauseByNetwork = isWaitingForWifi(task);
        boolean isRunningTask = DownloadManager.STATUS_DOWNLOADING == task.getStatus();
        boolean isAllowByMobileNet = task.isAllowMobileNet();
        
        Logger.debug(TAG, "PendingNK:(" + isPendingTask + "|" + isPauseByNetwork +")|"
                + isRunningTask + "|isAllowByMobileNet:" + isAllowByMobileNet + 
                "|status:" + task.getStatus() + "|reason:" + task.getReason());
        // Example: a running task with isAllowMobileNet false counts as pending, even though its
        // status is downloading.
        return (isPendingTask && isPauseByNetwork) || (isRunningTask && !isAllowByMobileNet);
    }

    private boolean isActiveTask(DownloadInfo task) {
        boolean isPendingTask = DownloadManager.STATUS_WAITING == task.getStatus();
        boolean isRunningTask = DownloadManager.STATUS_DOWNLOADING == task.getStatus();
        Logger.debug(TAG, "POR:" + isPendingTask + "|" + isRunningTask);
        // Because of that, a running task can appear in both the active and the pending lists.
        return isPendingTask || isRunningTask;
    }

    public void stopAllDownloads() {
        // Tasks are paused before the notifications are cancelled.
        pauseActiveTasks();
        cancelNotifications();
    }

    private void pauseActiveTasks() {
        List<DownloadInfo> activeTasks = DownloadStatusManager.getInstance().getActiveTasks();
        for (DownloadInfo task : activeTasks) {
            // Only tasks from getActiveTasks get paused, so paused, failed and completed tasks are
            // left as they are.
            DownloadManager.getInstance().pauseTask(task.getDownloadId(),
                    DownloadConstants.REASON_PAUSE);
        }
    }

    private void cancelNotifications() {
        NotificationManager notificationManager = (NotificationManager) BrowserApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not just download ones.
        notificationManager.cancelAll();
    }

    private static final String TAG = "GNDOWNLOAD";

    public static final String SEPARATOR = " | ";

}
