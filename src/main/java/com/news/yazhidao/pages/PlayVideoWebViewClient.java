/*
 * WebView client for the video screen that loads every requested URL inside the same WebView.
 */
package com.news.yazhidao.pages;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class PlayVideoWebViewClient extends WebViewClient {

    final PlayVideoAty activity;

    PlayVideoWebViewClient(PlayVideoAty activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL on view and returning true keeps link navigation inside this WebView
        // instead of handing it elsewhere.
        view.loadUrl(url);
        return true;
    }
}
