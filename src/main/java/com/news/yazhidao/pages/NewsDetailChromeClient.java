/*
 * Web chrome client that copies the detail web view's load progress into the activity's progress
 * bar and hides the bar once loading completes.
 */
package com.news.yazhidao.pages;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.news.yazhidao.utils.AppLog;

class NewsDetailChromeClient extends WebChromeClient {

    final NewsDetailWebviewAty newsDetailWebviewAty;

    NewsDetailChromeClient(NewsDetailWebviewAty newsDetailWebviewAty) {
        this.newsDetailWebviewAty = newsDetailWebviewAty;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        AppLog.debug("NewsDetailWebviewAty", "xxx  "+newProgress);
        newsDetailWebviewAty.progressBar.setProgress(newProgress);
        // Progress runs from 0 to 100, and only the final value 100 hides the bar; nothing here
        // makes it visible again for a later load.
        if (newProgress == 100) {
            newsDetailWebviewAty.progressBar.setVisibility(View.GONE);
		}
	}
}
