/*
 * Watches download list updates for the push picture task tagged with
 * LYPushService.currentPictureKey. When that task completes, it deletes the task record, shows the
 * picture notification and unregisters itself. When the task fails, it deletes the record and
 * unregisters without showing anything.
 */
package com.zalnotec.browser.extended.push;

import com.lorlenix.download.api.DownloadManager;
import com.lorlenix.download.api.TaskListListener;
import com.lorlenix.download.core.DownloadInfo;

import java.util.List;

class PictureTaskListener implements TaskListListener{

    final LYPushService service;

    PictureTaskListener(LYPushService service) {
        this.service = service;
    }

    @Override
    public void onTasksUpdated(List<DownloadInfo> tasks) {
        for (DownloadInfo task : tasks) {
            // Tasks not carrying the current picture key are skipped, so the picture task is
            // found wherever it sits in the list.
            String taskId = task.getExtra(LYPushService.PICTURE_KEY);
            if(!LYPushService.currentPictureKey.equals(taskId))
                continue;
            else if(DownloadManager.STATUS_COMPLETED == task.getStatus()){
                DownloadManager.getInstance().deleteTask(task.getDownloadId(),false);
                service.showPictureNotification();
                DownloadManager.getInstance().removeListener(service.taskListener);
                // Stops scanning once the picture has been shown, since only one task carries the
                // current key.
                break;
            }else if(DownloadManager.STATUS_FAILED == task.getStatus()){
                DownloadManager.getInstance().deleteTask(task.getDownloadId(),false);
                DownloadManager.getInstance().removeListener(service.taskListener);
            }
        }

    }

    @Override
    public void onTasksAdded(List<DownloadInfo> tasks) {

    }

    @Override
    public void onTasksRemoved(List<DownloadInfo> tasks) {

    }
}
