/*
 * Runs the owning helper's progress loop on whichever thread it is given.
 */
package com.zalnotec.browser.utils;

class ProgressRunnable implements Runnable {

	final ProgressBarHelper owner;

	ProgressRunnable(ProgressBarHelper instance) {
		owner = instance;
	}

	@Override
	public void run() {
		owner.runProgressTask();
	}
}
