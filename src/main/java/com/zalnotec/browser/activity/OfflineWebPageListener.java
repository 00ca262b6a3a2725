/*
 * On any page state change, whatever its value, refreshes the page and invalidates the options
 * menu so Android rebuilds it for the new state.
 */
package com.zalnotec.browser.activity;

import com.zalnotec.browser.widget.PageStateListener;

class OfflineWebPageListener implements PageStateListener
{
    final OfflineWebActivity activity;

    OfflineWebPageListener( OfflineWebActivity paramOfflineWebActivity)
    {
        this.activity = paramOfflineWebActivity;
    }

    @Override
    public void onStateChanged(int paramInt)
    {
        this.activity.refreshPage();
        this.activity.invalidateOptionsMenu();
    }
}
