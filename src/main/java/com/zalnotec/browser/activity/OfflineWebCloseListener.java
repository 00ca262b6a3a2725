/*
 * Dialog button action whose click calls confirmClose on the offline web activity, with nothing
 * else done here.
 */
package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.extended.dialog.ButtonAction;

class OfflineWebCloseListener extends ButtonAction
{
    final OfflineWebActivity activity;

    OfflineWebCloseListener( OfflineWebActivity paramOfflineWebActivity)
    {
        this.activity = paramOfflineWebActivity;
    }

    @Override
    public void onAction( View paramView)
    {
        this.activity.confirmClose();
    }
}
