/*
 * Watches the load progress of its LoadWebView and reports the first time it reaches 100.
 */
package com.news.yazhidao.widget.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Tells the web view's callback the first time the progress reaches 100.
 */
class LoadProgressChromeClient extends WebChromeClient {

    final LoadWebView webView;

    LoadProgressChromeClient(LoadWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The loaded flag stays set afterwards, so later loads that reach 100 do not call the
        // callback again.
        if (newProgress == 100 && !webView.loaded) {
            webView.loaded = true;
            // Without a callback the flag is still set.
            if (webView.loadCallback != null) {
                webView.loadCallback.onLoadFinished();
            }
        }
    }
}
