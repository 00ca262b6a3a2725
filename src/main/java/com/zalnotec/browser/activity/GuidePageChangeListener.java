/*
 * Keeps the guide's state in step with the pager. It stores the selected index and updates the
 * dots. Unless the user skipped, it also lets handlePageSelected start or stop the countdown.
 */
package com.zalnotec.browser.activity;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	GuidePageChangeListener(GuideView view) {
		this.view = view;
	}

	@Override
	public void onPageScrollStateChanged(int param) {
	}

	@Override
	public void onPageScrolled(int param, float paramFloat, int paramInt) {
	}

	@Override
	public void onPageSelected(int position) {
		// Set first, because the auto-advance, touch and skip code all read currentPage.
		view.currentPage = position;
		if (!view.userSkipped) {
			view.handlePageSelected(position);
		}
		view.updateIndicator(position);
	}

	final GuideView view;
}
