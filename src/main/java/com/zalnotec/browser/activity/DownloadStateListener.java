/*
 * Task-list listener that keeps the download screen in step with the download manager, ignoring
 * the task lists it is given.
 */
package com.zalnotec.browser.activity;

import com.lorlenix.download.api.TaskListListener;
import com.lorlenix.download.core.DownloadInfo;

import java.util.List;

class DownloadStateListener implements TaskListListener
{
    final DownloadActivity activity;

    DownloadStateListener( DownloadActivity paramDownloadActivity)
    {
        this.activity = paramDownloadActivity;
    }

    @Override
    public void onTasksAdded( List<DownloadInfo> paramList)
    {
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onTasksRemoved( List<DownloadInfo> paramList)
    {
        // Removing tasks ends any select-all state, so the flag is cleared before refreshing and
        // the title is updated with false.
        this.activity.selectAll = false;
        this.activity.refreshAfterChange();
        this.activity.updateSelectionTitle(this.activity.selectAll);
    }

    @Override
    public void onTasksUpdated( List<DownloadInfo> paramList)
    {
        activity.refreshAfterChange();
    }
}
