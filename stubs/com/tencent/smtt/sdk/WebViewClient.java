package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent X5 WebViewClient (not served): the member the app overrides.
 */
public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
