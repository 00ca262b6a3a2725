package com.tencent.smtt.sdk;

/**
 * Stand-in part for Tencent X5: hands the system web view's navigations to the X5-style client.
 */
class SystemWebViewClient extends android.webkit.WebViewClient {

    final WebView webView;
    final WebViewClient client;

    SystemWebViewClient(WebView webView, WebViewClient client) {
        this.webView = webView;
        this.client = client;
    }

    /**
     * Passes only URL loading; X5 also passes page events.
     */
    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return client.shouldOverrideUrlLoading(webView, url);
    }
}
