/*
 * Click handler for the offline web screen that picks one of three actions by view id. It loads
 * the address typed in the URL field, goes back, or cancels the file selection.
 */
package com.zalnotec.browser.activity;

import android.view.View;

class OfflineWebClickListener implements View.OnClickListener
{
    final OfflineWebActivity activity;

    OfflineWebClickListener( OfflineWebActivity paramOfflineWebActivity)
    {
        this.activity = paramOfflineWebActivity;
    }

    public void onClick( View paramView)
    {
        switch (paramView.getId())
        {
        case 2131624139:
            this.activity.loadUrl(this.activity.urlInput.getText().toString());
            break;
        case 2131624452:
            this.activity.goBack();
            break;
        case 2131624453:
            this.activity.fileActions.cancelSelection();
            break;
        default:
            break;
        }
    }
}
