/*
 * Click listener for a share control in the news detail fragment; a click only writes a debug log
 * entry and shares nothing.
 */
package com.news.yazhidao.pages;

import android.view.View;

import com.news.yazhidao.utils.AppLog;

class MomentsShareClickListener implements View.OnClickListener {

    final NewsDetailFgt newsDetailFgt;

    MomentsShareClickListener(NewsDetailFgt newsDetailFgt) {
        this.newsDetailFgt = newsDetailFgt;
    }

    @Override
    public void onClick(View v) {
        AppLog.debug("aaa", "点击朋友圈");
    }
}
