/*
 * Wraps a single WebView as a home-tab page and loads the address taken from the config's title at
 * once. Calls on visibility and lifecycle pause or resume the web view, and back steps through its
 * history.
 */
package com.zalnotec.browser.view;

import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;

import com.zalnotec.browser.controller.TabController;
import com.zalnotec.browser.controller.c.WebSettingsManager;
import com.zalnotec.browser.model.TabConfig;

/**
 * A web page shown as a page of the home tab (its address in the config's title). A link on it
 * opens in the current tab.
 */
public class NavigationWebPage implements NavigationPage {

    private final WebView webView;
    private final String url;

    public NavigationWebPage(TabController controller, TabConfig config) {
        // The title is used as the address just as it is.
        url = config.getTitle();
        webView = new WebView(controller.getContext());
        WebSettingsManager.getInstance().setupWebView(webView);
        webView.setWebViewClient(new NavigationWebPageClient(controller));
        webView.loadUrl(url);
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public boolean isWebPage() {
        return true;
    }

    @Override
    public boolean isShown() {
        return webView.isShown();
    }

    @Override
    public void onShow() {
        webView.onResume();
    }

    @Override
    public void onHide() {
        // Hiding the page pauses the web view the same way a pause of the activity does.
        webView.onPause();
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void reload() {
        // Loads the first address again, rather than reloading whatever page the view shows now.
        webView.loadUrl(url);
    }

    @Override
    public boolean handleBack() {
        // With no history left, false lets the caller handle the back key.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void release() {
        // The web view is destroyed, so the page cannot be shown or used after this call.
        webView.destroy();
    }
}
