/*
 * Handler for the guide's page messages. Message 1 moves the ViewPager forward by one page, and
 * every other code is ignored.
 */
package com.zalnotec.browser.activity;

import android.os.Handler;
import android.os.Message;

class GuideHandler extends Handler {
	GuideHandler(GuideView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			view.viewPager.setCurrentItem(view.viewPager.getCurrentItem() + 1);
			break;
		}
	}

	final GuideView view;
}
