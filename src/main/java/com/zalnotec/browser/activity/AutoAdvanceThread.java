/*
 * Background loop that asks the guide's handler to move to the next page every 1.5 seconds. It
 * stops when the last page (index 2) is shown or when a touch turns off autoAdvance.
 */
package com.zalnotec.browser.activity;

class AutoAdvanceThread extends Thread {
	AutoAdvanceThread(GuideView view) {
		this.view = view;
	}

	public void advancePages() throws InterruptedException {
		while (view.currentPage != 2) {
			Thread.sleep(1500L);
			if (!view.autoAdvance) {
				return;
			}
			// The page change is sent as message 1, so the ViewPager is moved on the handler's
			// thread.
			view.pageHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public void run() {
		try {
			advancePages();
		} catch (Exception e) {
		}
	}

	final GuideView view;
}
