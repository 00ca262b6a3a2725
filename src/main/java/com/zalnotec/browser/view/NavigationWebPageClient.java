/*
 * Sends every link the home-tab web view would follow to the controller's current tab.
 */
package com.zalnotec.browser.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnotec.browser.controller.TabController;

/**
 * Opens the links of a home-tab web page in the current tab.
 */
class NavigationWebPageClient extends WebViewClient {
    final TabController controller;

    NavigationWebPageClient(TabController controller) {
        this.controller = controller;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        controller.loadUrlInCurrentTab(url);
        // True means the web view does not load the address itself, so it stays on its page.
        return true;
    }
}
