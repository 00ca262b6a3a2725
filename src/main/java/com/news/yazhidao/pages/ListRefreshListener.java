/*
 * Connects the two pull-to-refresh callbacks to the fragment: a sets refreshing and calls
 * loadNews(1), b sets refreshing and calls loadNews(2). NewsFeedResponseListener puts the results
 * of type 1 at the top of the list and appends those of type 2.
 */
package com.news.yazhidao.pages;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.n;
import com.news.yazhidao.utils.AppLog;

class ListRefreshListener implements n<ListView> {

    final NewsFeedFgt fragment;

    ListRefreshListener(NewsFeedFgt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(PullToRefreshBase<ListView> rb) {
        fragment.refreshing = true;
        AppLog.debug("aaa", "刷新");
        fragment.loadNews(1);
    }

    @Override
    public void b(PullToRefreshBase<ListView> rb) {
        fragment.refreshing = true;
        AppLog.debug("aaa", "加载");
        fragment.loadNews(2);
    }
}
