/*
 * Click handler for the add-online-app screen: a click on the one view id it checks closes the
 * activity, and any other id is ignored.
 */
package com.zalnotec.browser.activity;

import android.view.View;

class AddOnlineAppClickListener implements View.OnClickListener
{
    final AddOnlineAppActivity activity;

    AddOnlineAppClickListener( AddOnlineAppActivity paramAddOnlineAppActivity)
    {
        this.activity = paramAddOnlineAppActivity;
    }

    public void onClick( View paramView)
    {
        if (paramView.getId() == 2131624135)
            this.activity.finish();
    }
}
