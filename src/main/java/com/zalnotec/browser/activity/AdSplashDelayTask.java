/*
 * Runnable that is posted to end the splash by calling finish() on the ad view.
 */
package com.zalnotec.browser.activity;

class AdSplashDelayTask implements Runnable {
	AdSplashDelayTask(SplashAdView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.finish();
	}

	final SplashAdView view;
}
