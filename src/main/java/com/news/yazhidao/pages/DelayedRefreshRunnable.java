/*
 * Runnable that requests a load of type 1 from the fragment and clears its refreshing flag as soon
 * as loadNews returns.
 */
package com.news.yazhidao.pages;

class DelayedRefreshRunnable implements Runnable {

    final NewsFeedFgt fragment;

    DelayedRefreshRunnable(NewsFeedFgt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadNews(1);
        fragment.refreshing = false;
    }
}
