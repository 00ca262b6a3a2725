/*
 * Dialog toggle action that starts the download thread with the toggle's checked state and then
 * refreshes the download toolbar.
 */
package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.extended.dialog.ButtonAction;
import com.zalnotec.browser.utils.StatisticsHelper;

class DownloadCheckListener extends ButtonAction {
	final DownloadActivity activity;

	DownloadCheckListener(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionToggle(View v, boolean isChecked) {
		activity.startDownloadThread(isChecked);
		activity.updateToolbar();
		// Logs the download_cancel event only when the first group still has children.
		if (activity.adapter.getChildrenCount(0) > 0) {
			StatisticsHelper.onEventApp("download_cancel");
		}
	}
}
