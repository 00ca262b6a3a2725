/*
 * Dialog button action for the offline web screen whose click only calls the activity's
 * confirmSave.
 */
package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.extended.dialog.ButtonAction;

class OfflineWebActionListener extends ButtonAction
{
    final OfflineWebActivity activity;

    OfflineWebActionListener( OfflineWebActivity paramOfflineWebActivity)
    {
        this.activity = paramOfflineWebActivity;
    }

    @Override
    public void onAction( View paramView)
    {
        this.activity.confirmSave();
    }
}
