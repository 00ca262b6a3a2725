/*
 * Handles clicks on the page's edit button by telling the browser controller, and ignores clicks
 * on any other view id.
 */
package com.zalnotec.browser.view;

import android.view.View;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;

class OnlineAppClickListener implements View.OnClickListener {
	final OnlineAppsPage owner;

	OnlineAppClickListener(OnlineAppsPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.edit_btn:
			BrowserController.getInstance().onEditButtonClick();
			break;
		default:
			break;
		}
	}
}
