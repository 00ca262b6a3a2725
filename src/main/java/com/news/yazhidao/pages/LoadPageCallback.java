/*
 * Action callback that loads the fragment's news with the load type fixed at construction whenever
 * a load is requested.
 */
package com.news.yazhidao.pages;

import com.news.yazhidao.utils.manager.ActionCallback;

class LoadPageCallback implements ActionCallback {

    final NewsFeedFgt fragment;

    final int index;

    LoadPageCallback(NewsFeedFgt fragment, int idx) {
        this.fragment = fragment;
        this.index = idx;
    }

    @Override
    public void onLoadRequested() {
        this.fragment.loadNews(index);
    }
}
