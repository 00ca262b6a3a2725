/*
 * Click routing for the image viewer. Two views toggle the controls, one closes the activity, one
 * opens the menu, and one starts a download of the activity's current imageUrl.
 */
package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.extended.download.DownloadTaskManager;

class ViewLookClickListener implements View.OnClickListener {
	ViewLookClickListener(ViewLookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 2131624601:
			activity.toggleControls();
			break;

		case 2131624602:
			activity.toggleControls();
			break;

		case 2131624604:
			activity.finish();
			break;

		case 2131624605:
			activity.showMenu();
			break;

		case 2131624113:
			DownloadTaskManager.getInstance().startImageDownload(activity.imageUrl);
			break;
		}
	}

	final ViewLookActivity activity;
}
