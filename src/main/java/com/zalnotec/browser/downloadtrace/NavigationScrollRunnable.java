/*
 * Scrolls the tab strip fully right so the newest tab shows; addTab posts it after a short delay.
 */
package com.zalnotec.browser.downloadtrace;

import android.view.View;

class NavigationScrollRunnable implements Runnable {
	final FileDataSource hub;

	NavigationScrollRunnable(FileDataSource filedatasource) {
		hub = filedatasource;
	}

	@Override
	public void run() {
		hub.navigationScrollView.fullScroll(View.FOCUS_RIGHT);
	}
}
