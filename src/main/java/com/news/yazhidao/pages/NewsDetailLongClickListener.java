/*
 * Long-click listener for the news detail fragment that returns true, which marks every long click
 * as handled so no default long-press behavior follows.
 */
package com.news.yazhidao.pages;

import android.view.View;

class NewsDetailLongClickListener implements View.OnLongClickListener {

    final NewsDetailFgt newsDetailFgt;

    NewsDetailLongClickListener(NewsDetailFgt newsDetailFgt) {
        this.newsDetailFgt = newsDetailFgt;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
