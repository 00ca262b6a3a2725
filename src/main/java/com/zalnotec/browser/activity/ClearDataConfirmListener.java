/*
 * Confirm action for clearing data: it clears the chosen data, finishes the screen, then shows a
 * short confirmation toast.
 */
package com.zalnotec.browser.activity;

import android.view.View;
import android.widget.Toast;

import com.zalnotec.browser.R;
import com.zalnotec.browser.extended.dialog.ButtonAction;

class ClearDataConfirmListener extends ButtonAction {
	final ClearDataActivity activity;

	ClearDataConfirmListener(ClearDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(View v) {
		activity.performClear();
		activity.finish();
		// The toast uses hostActivity as its context.
		Toast.makeText(activity.hostActivity, R.string.data_cleared, Toast.LENGTH_SHORT)
				.show();
	}
}
