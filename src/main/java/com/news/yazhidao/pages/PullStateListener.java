/*
 * Updates the pull-up hint from the refresh view's state, but only while LoadMoreScrollListener
 * has set the fragment's isBottom flag.
 */
package com.news.yazhidao.pages;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.q;

class PullStateListener implements q {

    final NewsFeedFgt fragment;

    PullStateListener(NewsFeedFgt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(PullToRefreshBase.State s) {
        if (this.fragment.isBottom) {
            boolean show = false;
            switch (s) {
                // RESET and PULL_TO_REFRESH share one text; any state not listed keeps the current
                // text.
                case RESET:
                    fragment.pullUpText.setText("上拉获取更多文章");
                    break;
                case PULL_TO_REFRESH:
                    fragment.pullUpText.setText("上拉获取更多文章");
                    break;
                case RELEASE_TO_REFRESH:
                    fragment.pullUpText.setText("松手获取更多文章");
                    break;
                case REFRESHING:
                case MANUAL_REFRESHING:
                    show = true;
                    fragment.pullUpText.setText("正在获取更多文章...");
                    break;
            }

            // The pull-up layout shows only while refreshing or manually refreshing; every other
            // state hides it.
            if (show) {
                fragment.pullUpLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.pullUpLayout.setVisibility(View.GONE);
            }
            // q() on the refresh view runs after each handled state change, and not at all while
            // isBottom is false.
            fragment.refreshView.q();
        }
    }
}
