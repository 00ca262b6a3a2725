package com.zalnotec.browser.activity;

import com.zalnotec.browser.view.adapter.CheckStateListener;
import com.zalnotec.browser.view.adapter.MultiCheckedRecord.MultiCheckedState;

/**
 * Mirrors the adapter's check state into the activity: only CHECKED_ALL sets selectAll, partial
 * or none clear it.
 */
class CheckAllListener implements CheckStateListener
{
    final DownloadActivity activity;

    CheckAllListener( DownloadActivity paramDownloadActivity)
    {
        this.activity = paramDownloadActivity;
    }

    @Override
    public void onCheckStateChanged( MultiCheckedState paramMultiCheckedState)
    {
        DownloadActivity dl =activity;
        boolean bool;
        if (MultiCheckedState.CHECKED_ALL == paramMultiCheckedState)
            bool = true;
        else
        	bool = false;
        dl.selectAll = bool;
        this.activity.updateSelectionTitle(this.activity.selectAll);
    }
}
