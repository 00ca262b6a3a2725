package com.lorlenix.download.api;

import com.lorlenix.download.core.DownloadInfo;

import java.util.List;

/**
 * 下载任务状态监听接口
 */
public interface TaskListListener {

    /**
     * 批量添加任务回调
     */
    void onTasksAdded(List<DownloadInfo> tasks);

    /**
     * 批量更新任务回调
     * @param tasks 更新任务列表
     */
    void onTasksUpdated(List<DownloadInfo> tasks);

    /**
     * 移除任务回调
     */
    void onTasksRemoved(List<DownloadInfo> tasks);
}
