/*
 * Click listener for the detail web view; a click only writes a debug log entry.
 */
package com.news.yazhidao.pages;

import android.view.View;

import com.news.yazhidao.utils.AppLog;

class WebViewClickListener implements View.OnClickListener {

    final NewsDetailFgt newsDetailFgt;

    WebViewClickListener(NewsDetailFgt newsDetailFgt) {
        this.newsDetailFgt = newsDetailFgt;
    }

    @Override
    public void onClick(View v) {
        AppLog.debug("aaa","webView的点击");
	}
}
