/*
 * Runnable that hides the fragment's tip view if it is still visible; NewsFeedErrorListener posts
 * it to run 1000 ms after showing the tip.
 */
package com.news.yazhidao.pages;

import android.view.View;

class HideTipRunnable implements Runnable {

    final NewsFeedErrorListener parent;

    HideTipRunnable(NewsFeedErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.fragment.tipView.getVisibility() == View.VISIBLE) {
            parent.fragment.tipView.setVisibility(View.GONE);
        }
    }
}
