/*
 * Task-list listener that DownloadTaskManager registers with the download manager. On an update it
 * first drops tasks carrying a non-empty "lypush_picture_key" extra, and stops if none remain or
 * the app has exited. It then refreshes notifications and offers an open-file dialog for the first
 * completed task. Completed tasks are dropped from the notification cache and their files are
 * scanned. The filtered list is then forwarded to the owner. Added tasks update notifications
 * unless the app has exited; removed tasks always cancel theirs.
 */
package com.zalnotec.browser.extended.download;

import android.text.TextUtils;

import com.lorlenix.download.api.DownloadManager;
import com.lorlenix.download.api.TaskListListener;
import com.lorlenix.download.core.DownloadInfo;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.extended.dialog.ButtonAction;
import com.zalnotec.browser.sysinfo.DeviceInfo;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.DialogHelper;
import com.zalnotec.browser.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载信息更新监听类
 */

class DownloadTaskListener implements TaskListListener {
    final DownloadTaskManager owner;
    /**
     * Reads owner.currentTask when tapped, so showOpenFileDialog must set that field before the
     * dialog appears.
     */
    private ButtonAction clickListener;

    DownloadTaskListener(DownloadTaskManager owner) {
        this.owner = owner;
        clickListener = new OpenFileClickListener(this);
    }

    @Override
    public void onTasksUpdated(List<DownloadInfo> downloadTaskInfo) {
        /** 任务是否属于推送图片下载，是方法一开始去做判断的 */
        if (containsPictureKey(downloadTaskInfo)) {
            // Filtering only happens when some task has the key. If all tasks were picture tasks,
            // nothing further runs.
            downloadTaskInfo = removePictureTasks(downloadTaskInfo);
            if (downloadTaskInfo.isEmpty()) {
                return;
            }
        }
        // The exit check comes after the picture filter and before any notification work.
        if (shouldSkipNotify()) {
            return;
        }

        DownloadNotificationManager.getInstance().createNotifications(downloadTaskInfo);
        List<DownloadInfo> completedTasks = filterCompleted(downloadTaskInfo);

        // 如果正在弹出的对话框，则不弹新的对话框。
        if (completedTasks.size() > 0 && !isDialogShowing()) {
            //下载完成之后会去显示对话框,参数总是为数组的第一个元素
            showOpenFileDialog(completedTasks.get(DownloadConstants.DEFAULT_ZERO));
        }

        // The cache is cleared of completed tasks after the dialog decision, which uses
        // completedTasks.get(0).
        DownloadNotificationManager.getInstance().removeFromCache(completedTasks);
        for (DownloadInfo info : completedTasks) {
            DeviceInfo.scanMediaFile(info.getLocalPath());
            Logger.debug("LYDOWNLOAD", "Media.scanFile:" + info.getLocalPath());
        }
        // The owner receives every remaining task, not only the completed ones.
        owner.onTasksUpdated(downloadTaskInfo);
    }

    /**
     * 判断任务列表中是否有带推送图片标记的任务
     */
    private boolean containsPictureKey(List<DownloadInfo> downloadTaskInfo) {
        boolean isPictureType = false;
        for (DownloadInfo info : downloadTaskInfo) {
            // Any non-empty value marks a picture task.
            String extra = info.getExtra("lypush_picture_key");
            if (!TextUtils.isEmpty(extra)) {
                isPictureType = true;
                break;
            }
        }
        return isPictureType;
    }

    private List<DownloadInfo> removePictureTasks(List<DownloadInfo> tasks) {
        List<DownloadInfo> result = new ArrayList<DownloadInfo>();
        for (DownloadInfo info : tasks) {
            if (TextUtils.isEmpty(info.getExtra("lypush_picture_key"))) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * 根据特定的条件来判断是否不需要处理当前的下载时间
     *
     * @return boolean 是否不需要处理下载事件
     */
    private boolean shouldSkipNotify() {
        /** 应用如果处于退出状态则不做任何事件处理 */
        return BrowserPrefs.isExited();
    }

    private boolean isDialogShowing() {
        // Returns false when no error dialog exists, so a new one may be shown.
        return DialogHelper.getErrorDialog() != null
                && DialogHelper.getErrorDialog().isShowing();
    }

    private List<DownloadInfo> filterCompleted(List<DownloadInfo> allTasks) {
        List<DownloadInfo> completedTasks = new ArrayList<DownloadInfo>();
        for (DownloadInfo task : allTasks) {
            // 8: 下载成功
            if (task.getStatus() == DownloadManager.STATUS_COMPLETED) {
                completedTasks.add(task);
            }
        }
        return completedTasks;
    }

    /**
     * 下载完成后显示打开文件的对话框
     */
    private void showOpenFileDialog(DownloadInfo task) {
        // With the preference off, neither currentTask nor any dialog changes.
        if (!BrowserPrefs.isShowOpenFileDialog()) {
            return;
        }
        // Set first so the dialog's open action targets this task's file.
        owner.currentTask = task;
        DialogHelper.showErrorDialog(BrowserController.getInstance()
                .getContext(), clickListener);
    }

    /**
     * 当有新的下载任务到时,更新通知栏
     *
     * @param addedTasks 下载的任务
     */
    @Override
    public void onTasksAdded(List<DownloadInfo> addedTasks) {
        if (shouldSkipNotify()) {
            return;
        }
        // Added tasks go to updateNotifications, while updated ones go to createNotifications.
        DownloadNotificationManager.getInstance().updateNotifications(addedTasks);
    }

    /**
     * 当有下载任务被移除时,取消相应的通知
     *
     * @param toBeRemovedTasks 下载的任务
     */
    @Override
    public void onTasksRemoved(List<DownloadInfo> toBeRemovedTasks) {
        // No exit check here, so removals always cancel notifications.
        DownloadNotificationManager.getInstance().cancelNotifications(toBeRemovedTasks);
    }
}
