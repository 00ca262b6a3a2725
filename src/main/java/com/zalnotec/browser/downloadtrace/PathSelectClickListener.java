/*
 * Sends the picker's three button clicks to the activity's back, new-folder and confirm handlers.
 */
package com.zalnotec.browser.downloadtrace;

import android.view.View;

import com.zalnotec.browser.R;

/**
 * Buttons of the folder picker: back, new folder and confirm.
 */
class PathSelectClickListener implements View.OnClickListener {
    final DownloadPathSelectActivity activity;

    PathSelectClickListener(DownloadPathSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.path_back:
                // Goes through the activity's back handling, so back first moves up a folder
                // before it closes the picker.
                activity.onBackPressed();
                break;
            case R.id.path_new_folder:
                activity.createFolder();
                break;
            case R.id.path_confirm:
                activity.confirmPath();
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }
}
