package com.zalnotec.browser.activity;

import java.util.TimerTask;

/**
 * Timer task adjusting the confirm dialog width on the UI thread.
 */
class ShowConfirmDialogTask extends TimerTask
{
    ShowConfirmDialogTask( DialogManager paramDialogManager)
    {
        this.manager = paramDialogManager;
    }

    final DialogManager manager;
    
    public void run()
    {
        this.manager.confirmDialog.adjustWidth();
    }
}
