/*
 * Raises the skip progress by one every 30 ms until it passes 100, which takes about three seconds
 * from 0. It then finishes the splash, unless skipped is set first.
 */
package com.zalnotec.browser.activity;

class ProgressThread extends Thread {
	ProgressThread(SplashAdView view) {
		this.view = view;
	}

	@Override
	public void run() {
		while (view.progress <= 100) {
			if (view.skipped) {
				return;
			}

			view.progress++;
			view.skipView.setProgress(view.progress);
			try {
				sleep(30L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		view.finish();
	}

	final SplashAdView view;
}
