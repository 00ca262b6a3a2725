/*
 * Runnable whose single step is calling f() on the fragment's refresh view.
 */
package com.news.yazhidao.pages;

class StopLoadingRunnable implements Runnable {

    final NewsFeedFgt fragment;

    StopLoadingRunnable(NewsFeedFgt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshView.f();
    }
}
