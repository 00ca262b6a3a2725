/*
 * Intercepts every link navigation in the detail web view. Returning true stops the web view from
 * loading the URL itself. Only URLs that shouldOpenExternally accepts are passed to openUrlInApp
 * with a target package name.
 */
package com.news.yazhidao.pages;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.news.yazhidao.utils.AppLog;

class NewsDetailWebViewClient extends WebViewClient {

    final NewsDetailFgt newsDetailFgt;

    NewsDetailWebViewClient(NewsDetailFgt newsDetailFgt) {
        this.newsDetailFgt = newsDetailFgt;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLog.verbose("TAG", url);
        if(newsDetailFgt.shouldOpenExternally(url)) {
            newsDetailFgt.openUrlInApp("com.zalnotec.browser", url);
        }
        return true;
    }
}
