/*
 * LoadProgressChromeClient calls onLoadFinished at most once per LoadWebView.
 */
package com.news.yazhidao.widget.webview;

/**
 * The page of a LoadWebView has loaded completely.
 */
public interface WebViewLoadCallback {
    void onLoadFinished();
}
