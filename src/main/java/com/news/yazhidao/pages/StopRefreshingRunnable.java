/*
 * Runnable whose single step is calling f() on the fragment's refresh view.
 */
package com.news.yazhidao.pages;

class StopRefreshingRunnable implements Runnable {

    final NewsFeedFgt fragment;

    StopRefreshingRunnable(NewsFeedFgt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshView.f();
    }
}
