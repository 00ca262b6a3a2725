/*
 * Runnable whose single step is calling f() on the fragment's refresh view.
 */
package com.news.yazhidao.pages;

class StopScrollRunnable implements Runnable {

    final NewsFeedFgt fragment;

    StopScrollRunnable(NewsFeedFgt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshView.f();
    }
}
