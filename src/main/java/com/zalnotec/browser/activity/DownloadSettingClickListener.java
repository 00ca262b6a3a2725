package com.zalnotec.browser.activity;

import android.view.View;

/**
 * Back id closes the screen; both other ids open the same setting dialog.
 */
class DownloadSettingClickListener implements View.OnClickListener
{
    final DownloadSettingActivity activity;

    DownloadSettingClickListener(DownloadSettingActivity paramDownloadSetting)
    {
        this.activity = paramDownloadSetting;
    }

    public void onClick(View paramView)
    {
        switch (paramView.getId())
        {
        case 2131624135:
            activity.finish();
            break;
        case 2131624304:
        case 2131624306:
            this.activity.showSettingDialog();
            break;
        default:
            break;
        }
    }
}
