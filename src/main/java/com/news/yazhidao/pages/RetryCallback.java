/*
 * Action callback that repeats a failed load with the error listener's loadType;
 * NewsFeedErrorListener passes it to LoginHelper.login.
 */
package com.news.yazhidao.pages;

import com.news.yazhidao.utils.manager.ActionCallback;

class RetryCallback implements ActionCallback {

    final NewsFeedErrorListener parent;

    RetryCallback(NewsFeedErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onLoadRequested() {
        parent.fragment.loadNews(parent.loadType);
    }
}
