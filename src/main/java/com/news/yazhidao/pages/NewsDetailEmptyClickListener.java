/*
 * Click listener for the news detail fragment whose onClick body is empty, so a click triggers no
 * action.
 */
package com.news.yazhidao.pages;

import android.view.View;

class NewsDetailEmptyClickListener implements View.OnClickListener {

    final NewsDetailFgt newsDetailFgt;

    NewsDetailEmptyClickListener(NewsDetailFgt newsDetailFgt) {
        this.newsDetailFgt = newsDetailFgt;
    }

    @Override
    public void onClick(View v) {
	}
}
