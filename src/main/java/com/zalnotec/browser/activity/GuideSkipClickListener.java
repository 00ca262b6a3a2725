/*
 * Ends the guide when a page's skip view is clicked and logs the one-based page. For example, page
 * index 1 gives the label "12". Setting userSkipped afterwards blocks the last-page countdown
 * logic.
 */
package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.utils.StatisticsHelper;

class GuideSkipClickListener implements View.OnClickListener {
	GuideSkipClickListener(GuideView view) {
		this.view = view;
	}

	@Override
	public void onClick(View view) {
		this.view.finish();
		StatisticsHelper.onEventLabelApp("skip_guide", "1"
				+ (this.view.currentPage + 1));
		this.view.userSkipped = true;
	}

	final GuideView view;
}
