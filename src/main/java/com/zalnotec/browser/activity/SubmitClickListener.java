/*
 * Click listener that hands the confirm button's click to CustomAppPage.onSubmit.
 */
package com.zalnotec.browser.activity;

import android.view.View;

class SubmitClickListener implements android.view.View.OnClickListener {
	final CustomAppPage page;

	SubmitClickListener(CustomAppPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.onSubmit();
	}
}
