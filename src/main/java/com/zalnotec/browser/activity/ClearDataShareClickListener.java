/*
 * Opens the share dialog from the host activity and hands it the activity's confirmListener as its
 * button action.
 */
package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.utils.DialogHelper;

class ClearDataShareClickListener implements View.OnClickListener {
	final ClearDataActivity activity;

	ClearDataShareClickListener(ClearDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogHelper.showShareDialog(activity.hostActivity, activity.confirmListener);
	}
}
