/*
 * Handler on the creating thread's looper. Message 201, which DownloadTaskThread sends when its
 * removals finish, refreshes the download adapter, and every other code is ignored.
 */
package com.zalnotec.browser.activity;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler
{
    final DownloadActivity activity;

    DownloadHandler(DownloadActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 201:
                this.activity.adapter.refresh();
                break;
            default:
                break;
        }
    }
}
