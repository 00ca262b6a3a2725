/*
 * Worker thread that removes every checked download, passing its overwrite flag to removeTask. It
 * then sends message 201 so DownloadHandler refreshes the list on its own thread.
 */
package com.zalnotec.browser.activity;

import com.lorlenix.download.core.DownloadInfo;

import java.util.List;

class DownloadTaskThread extends Thread
{
    final boolean overwrite;

    final DownloadActivity activity;

    DownloadTaskThread( DownloadActivity paramDownloadActivity, boolean paramBoolean)
    {
        super();
        this.activity = paramDownloadActivity;
        this.overwrite = paramBoolean;
    }

    public void run()
    {
        // The checked tasks come from the adapter, and elements must be DownloadInfo. An empty
        // list goes straight to sending 201.
        List localList = this.activity.adapter.notifyCheckState();
        for (int i = 0; ; i++)
        {
            if (i >= localList.size())
            {
                // all tasks handled, let the handler refresh the list
                this.activity.handler.sendEmptyMessage(201);
                return;
            }
            String str = ((DownloadInfo)localList.get(i)).getLocalPath();
            int j = ((DownloadInfo)localList.get(i)).getDownloadId();
            this.activity.removeTask(str, j, this.overwrite);
        }
    }
}
