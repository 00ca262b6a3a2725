/*
 * Delayed runnable that starts the guide's pager, fade-in animation and auto-advance.
 */
package com.zalnotec.browser.activity;

class GuideStartTask implements Runnable {
	GuideStartTask(GuideView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.startGuide();
	}

	final GuideView view;
}
