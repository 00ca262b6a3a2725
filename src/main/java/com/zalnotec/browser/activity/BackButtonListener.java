/*
 * Closes the settings screen's host activity when the back view is clicked. Clicks on other views
 * do nothing.
 */
package com.zalnotec.browser.activity;

import android.app.Activity;
import android.view.View;

class BackButtonListener implements View.OnClickListener {
	BackButtonListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == 2131624135) {
			((Activity) activity.context).finish();
		}
	}

	final SettingActivity activity;
}
