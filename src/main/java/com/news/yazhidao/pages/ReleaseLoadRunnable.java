/*
 * Runnable that calls g() on the refresh view, sets refreshing and clears homePressed, so
 * HomeKeyListener records the next press time.
 */
package com.news.yazhidao.pages;

class ReleaseLoadRunnable implements Runnable {

    final NewsFeedFgt fragment;

    ReleaseLoadRunnable(NewsFeedFgt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshView.g();
        this.fragment.refreshing = true;
        this.fragment.homePressed = false;
    }
}
