/*
 * Dialog button action that cancels a batch of downloads. For each task in the list it removes the
 * task through the activity with the flag true and refreshes the toolbar and list after every
 * removal. It then leaves edit mode and records a statistics event.
 */
package com.zalnotec.browser.activity;

import android.view.View;

import com.lorlenix.download.core.DownloadInfo;
import com.zalnotec.browser.extended.dialog.ButtonAction;
import com.zalnotec.browser.utils.StatisticsHelper;

import java.util.List;

class BatchCancelListener extends ButtonAction
{
    final DownloadActivity activity;
    final List<DownloadInfo> tasks;

    BatchCancelListener( DownloadActivity paramDownloadActivity,  List<DownloadInfo> paramList)
    {
        this.activity = paramDownloadActivity;
        this.tasks = paramList;
    }

    @Override
    public void onAction(View paramView)
    {
        // An empty list skips straight to leaving edit mode and logging the event.
        for (int i = 0; ; i++)
        {
            if (i >= this.tasks.size())
            {
                this.activity.exitEditMode();
                StatisticsHelper.onEventApp("download_cancel");
                return;
            }
            activity.removeTask(tasks.get(i).getLocalPath(), tasks.get(i).getDownloadId(), true);
            activity.updateToolbar();
            activity.adapter.refresh();
        }
    }
}
