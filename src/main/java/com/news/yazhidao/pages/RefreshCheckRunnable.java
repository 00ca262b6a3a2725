/*
 * Runnable that picks the load type from the cache: a non-empty cached list for the channel leads
 * to loadNews(1), an empty or missing one to loadNews(2). refreshing is cleared once that call
 * returns.
 */
package com.news.yazhidao.pages;

import java.util.ArrayList;

import com.news.yazhidao.entity.NewsFeed;
import com.news.yazhidao.utils.ListUtil;

class RefreshCheckRunnable implements Runnable {

    final NewsFeedFgt fragment;

    RefreshCheckRunnable(NewsFeedFgt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ArrayList<NewsFeed> tempList = fragment.dataManager.loadNewsList(fragment.channelId);
        if (!ListUtil.isEmpty(tempList)) {
            fragment.loadNews(1);
        } else {
            fragment.loadNews(2);
        }
        fragment.refreshing = false;
    }
}
