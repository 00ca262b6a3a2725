/*
 * Dialog toggle action that removes each listed download through the activity, passing the
 * toggle's checked state as removeTask's flag. It refreshes the toolbar and list after each one
 * and finally leaves edit mode.
 */
package com.zalnotec.browser.activity;

import android.view.View;

import com.lorlenix.download.core.DownloadInfo;
import com.zalnotec.browser.extended.dialog.ButtonAction;

import java.util.List;

class BatchCheckListener extends ButtonAction
{
    final DownloadActivity activity;
    final List tasks;

    BatchCheckListener( DownloadActivity paramDownloadActivity, List paramList)
    {
        this.activity = paramDownloadActivity;
        this.tasks = paramList;
    }

    @Override
    public void onActionToggle(View paramView, boolean paramBoolean)
    {
        for (int i = 0; ; i++)
        {
            if (i >= this.tasks.size())
            {
                this.activity.exitEditMode();
                return;
            }
            // Elements are cast to DownloadInfo, so the raw list must hold only that type.
            this.activity.removeTask(((DownloadInfo)this.tasks.get(i)).getLocalPath(), ((DownloadInfo)this.tasks.get(i)).getDownloadId(), paramBoolean);
            this.activity.updateToolbar();
            this.activity.adapter.refresh();
        }
    }
}
