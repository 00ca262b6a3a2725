/*
 * Click listener for the news detail fragment's content area; a click only writes a debug log
 * entry.
 */
package com.news.yazhidao.pages;

import android.view.View;

import com.news.yazhidao.utils.AppLog;

class NewsDetailClickListener implements View.OnClickListener {

    final NewsDetailFgt newsDetailFgt;

    NewsDetailClickListener(NewsDetailFgt newsDetailFgt) {
        this.newsDetailFgt = newsDetailFgt;
    }

    @Override
    public void onClick(View v) {
        AppLog.debug("aaa", "点击内容");
	}
}
