/*
 * Maps clicks on three tab views to tab indexes 0, 1 and 2 of the online app screen. Any other
 * view id falls back to tab 0.
 */
package com.zalnotec.browser.activity;

import android.view.View;

class AddOnlineAppTabClickListener implements View.OnClickListener {
	AddOnlineAppTabClickListener(AddOnlineAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 2131624115:
			activity.selectTab(0);
			break;

		case 2131624116:
			activity.selectTab(1);
			break;

		case 2131624117:
			activity.selectTab(2);
			break;

		default:
			activity.selectTab(0);
			break;
		}
	}

	final AddOnlineAppActivity activity;
}
