/*
 * Runnable that scrolls a web view vertically to one pixel past a recorded offset, logging the
 * position before and after.
 */
package com.zalnotec.browser.controller.ui;

import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.view.LYWebView;

class WebViewScroller implements Runnable {
    final PhoneUi controller;
    final LYWebView webView;
    final int scrollY;

    WebViewScroller(PhoneUi controller, LYWebView webView, int scrollY) {
        this.controller = controller;
        this.webView = webView;
        this.scrollY = scrollY;
    }

    @Override
    public void run() {
        Logger.verbose("onScrollChanged", "KEYBOARD_STATE_SHOW============ " + webView.getScrollY());
        // Horizontal scroll resets to 0; a scrollY of 240 moves the view to 241.
        webView.scrollTo(0, this.scrollY + 1);
        Logger.verbose("onScrollChanged", "KEYBOARD_STATE_SHOW=============" + webView.getScrollY());
    }
}
