package com.zalnotec.browser.activity;

import android.view.View;

import com.lorlenix.download.api.DownloadManager;
import com.zalnotec.browser.extended.dialog.ButtonAction;

/**
 * Restarts the activity's pending task from zero through the shared download manager; pendingTask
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
        DownloadManager.getInstance().restartTask(this.activity.pendingTask.getDownloadId());
    }
}
