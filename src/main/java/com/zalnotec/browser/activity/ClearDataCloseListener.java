/*
 * Closes the clear-data screen by finishing the host activity when the header's left corner is
 * clicked; clicks on other views are ignored.
 */
package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.R;

class ClearDataCloseListener implements View.OnClickListener {
	final ClearDataActivity activity;

	ClearDataCloseListener(ClearDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.header_left_corner)
			activity.hostActivity.finish();
	}
}
