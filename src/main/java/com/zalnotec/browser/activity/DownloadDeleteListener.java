package com.zalnotec.browser.activity;

import android.view.View;

import com.lorlenix.download.api.DownloadManager;
import com.zalnotec.browser.extended.dialog.ButtonAction;

/**
 * Cancels the activity's currently selected task through the shared download manager; selectedTask
 * must be set before this runs.
 */
class DownloadDeleteListener extends ButtonAction
{
    final DownloadActivity activity;

    DownloadDeleteListener( DownloadActivity paramDownloadActivity)
    {
        this.activity = paramDownloadActivity;
    }

    @Override
    public void onAction( View paramView)
    {
        DownloadManager.getInstance().cancelTask(this.activity.pendingTask.getDownloadId());
    }
}
