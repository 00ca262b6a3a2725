/*
 * Handles clicks on the splash ad. Clicking the ad image stores its link as the click target and
 * ends the splash. The skip control interrupts the progress thread and ends the splash. Both
 * clicks log a statistics event.
 */
package com.zalnotec.browser.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zalnotec.browser.utils.StatisticsHelper;

class AdClickListener implements View.OnClickListener {
	AdClickListener(SplashAdView view) {
		this.view = view;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 2131624566:
			// The summary field holds the link. If it is empty or null, clickUri stays unset.
			String url = this.view.adData.getSummary();
			if (!TextUtils.isEmpty(url)) {
				this.view.clickUri = Uri.parse(url);
			}
			this.view.finish();
			StatisticsHelper.onEvent(this.view.activity, "startpagead_click");
			break;

		case 2131624567:
			this.view.progressThread.interrupt();
			this.view.finish();
			StatisticsHelper.onEvent(this.view.activity, "startpagead_skip");
			break;
		}
	}

	final SplashAdView view;
}
