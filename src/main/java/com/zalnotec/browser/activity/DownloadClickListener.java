/*
 * Dispatches clicks on the download screen's header and toolbar buttons to DownloadActivity by
 * view id; ids it does not list do nothing.
 */
package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.R;

class DownloadClickListener implements View.OnClickListener {
	final DownloadActivity activity;

	DownloadClickListener(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// One listener instance serves all these buttons, so the view id alone decides which
		// DownloadActivity method runs.
		switch (v.getId()) {
		case R.id.back_button:
			activity.finish();
			break;
		case R.id.select_all:
			activity.openSettings();
			break;
		case R.id.cancel_button:
			activity.exitEditMode();
			break;
		case R.id.prev_icon:
			activity.showSortMenu();
			break;
		case R.id.select_count:
			activity.toggleSelectAll();
			break;
		case R.id.download_pause_btn:// 删除
			activity.onDeleteSelected();
			break;
		case R.id.next_icon:// 分享
			activity.shareFirstTask();
			break;
		case R.id.download_resume_btn:// 打开
			activity.openFolder();
			break;
		default:
			break;
		}
	}
}
