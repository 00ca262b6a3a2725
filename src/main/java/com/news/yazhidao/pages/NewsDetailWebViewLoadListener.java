/*
 * Callback run when the detail web view finishes loading; it records that fact and reruns the
 * fragment's load check.
 */
package com.news.yazhidao.pages;

import com.news.yazhidao.utils.AppLog;
import com.news.yazhidao.widget.webview.WebViewLoadCallback;

class NewsDetailWebViewLoadListener implements WebViewLoadCallback {

    final NewsDetailFgt newsDetailFgt;

    NewsDetailWebViewLoadListener(NewsDetailFgt newsDetailFgt) {
        this.newsDetailFgt = newsDetailFgt;
    }

    @Override
    public void onLoadFinished() {
        AppLog.debug("aaa","22222");
        // The flag must be set before checkLoadFinished so that call sees the page as loaded.
        newsDetailFgt.webViewLoaded = true;
		newsDetailFgt.checkLoadFinished();
	}
}
