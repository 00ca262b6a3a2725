/*
 * Creates the browser's WebViews through a lazily built singleton and configures each by tab type
 * using the shared WebSettingsManager.
 */
package com.zalnotec.browser.controller.c;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.TabController;
import com.zalnotec.browser.model.ETabType;
import com.zalnotec.browser.netinterface.jshandler.HtmlStatisticJsInterface;
import com.zalnotec.browser.view.LYWebView;
import com.zalnotec.browser.view.Tab;

public class WebViewFactory {

    private static WebViewFactory instance = null;
    private WebSettingsManager settingsManager;

    private WebViewFactory() {
        settingsManager = WebSettingsManager.getInstance();
    }

    public static WebViewFactory getInstance() {
        if (instance == null) {
            instance = new WebViewFactory();
        }
        return instance;
    }

    public LYWebView createWebView(Tab tab, TabController ctlr, ETabType type) {
        LYWebView w = new LYWebView(tab,ctlr, type);
        // Only TYPE_WEBVIEW views get tracked settings, so they follow later preference changes,
        // plus the statistics JavaScript interface; other types go through setupWebView with fixed
        // 100% zoom and no tracking.
        if(type == ETabType.TYPE_WEBVIEW) {
            configureWebView(w);
        }else {
            settingsManager.setupWebView(w);
        }
        return w;
    }

    protected void configureWebView(WebView webView) {
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // trackSettings applies the full defaults after the lines above, then registers these
        // settings for preference updates.
        settingsManager.trackSettings(webView.getSettings());
        // Page scripts reach this object under the global name HtmlStatisticJSInterface.
        webView.addJavascriptInterface(new HtmlStatisticJsInterface(BrowserController.getInstance().getContext()),"HtmlStatisticJSInterface");
    }
}
