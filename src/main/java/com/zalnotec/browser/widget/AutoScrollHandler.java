/*
 * Drives the auto-scroll loop of an AutoScrollViewPager. On message 0 it runs
 * owner.notifyToActivity with the auto-scroll duration factor applied, restores the swipe factor,
 * and then asks the owner to send the next message.
 */
package com.zalnotec.browser.widget;

import android.os.Handler;
import android.os.Message;

import com.zalnotec.browser.utils.Logger;

/**
 * 自动滚轮handler
 */
class AutoScrollHandler extends Handler {
	final AutoScrollViewPager owner;
	AutoScrollHandler(AutoScrollViewPager owner) {
		super();
		this.owner = owner;
	}

	public void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: {

			this.owner.scroller.setScrollDurationFactor(owner.autoScrollFactor);
			owner.notifyToActivity();
			// Restored straight away so that scrolls started after this message use
			// swipeScrollFactor again.
			this.owner.scroller.setScrollDurationFactor(owner.swipeScrollFactor);
			// Re-arms the loop, so each handled message 0 leads to another one after
			// owner.interval.
			owner.sendScrollMessage(owner.interval);

			break;
		}
		default:
			Logger.debug("AutoScrollViewPager", "MyHandler default case ");
			break;
		}

	}
}
