package com.zalnotec.browser.activity;

import java.util.TimerTask;

/**
 * Timer task adjusting the bookmark dialog width; posted to the UI thread.
 */
class ShowBookmarkDialogTask extends TimerTask
{
    ShowBookmarkDialogTask( DialogManager paramDialogManager)
    {
        this.manager = paramDialogManager;
    }

    final DialogManager manager;
    
    public void run()
    {
        this.manager.bookmarkDialog.adjustWidth();
    }
}
