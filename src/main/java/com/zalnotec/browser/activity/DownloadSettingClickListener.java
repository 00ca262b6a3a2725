package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.R;

/**
 * Back id closes the screen; both path ids open the folder picker; the WLAN box toggles its
 * setting.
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
        case R.id.check_wlan_auto:
            this.activity.toggleWlanAutoDownload();
            break;
        default:
            break;
        }
    }
}
