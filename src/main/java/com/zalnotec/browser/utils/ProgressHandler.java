/*
 * Runs on the Looper it was created on, and passes each posted progress value, carried in
 * msg.what, to the page progress of the browser's control panel.
 */
package com.zalnotec.browser.utils;

import android.os.Handler;
import android.os.Message;

import com.zalnotec.browser.controller.BrowserController;

class ProgressHandler extends Handler {

	final ProgressBarHelper owner;

	ProgressHandler(ProgressBarHelper instance) {
		owner = instance;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int wProgress = msg.what;
		BrowserController.getInstance().getControlPanel().setPageProgress(wProgress);
	}
}
