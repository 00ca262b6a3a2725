/*
 * On each controller event, reapplies the owning web view's proxy settings.
 */
package com.zalnotec.browser.view;

import com.zalnotec.browser.controller.ControllerListener;

class WebViewActionListener implements ControllerListener {

	final LYWebView owner;

	WebViewActionListener(LYWebView owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent() {

		owner.applyProxySettings();
	}
}
