/*
 * Tracks whether the news list rests at its end and stores the answer in the fragment's isBottom,
 * which PullStateListener checks before changing the pull-up hint.
 */
package com.news.yazhidao.pages;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.news.yazhidao.utils.AppLog;

class LoadMoreScrollListener implements OnScrollListener {

    final NewsFeedFgt fragment;

    LoadMoreScrollListener(NewsFeedFgt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        switch (state) {
            // isBottom changes only when scrolling stops: it is true when the last visible
            // position is the final index, e.g. 20 items with position 19 showing. During touch
            // scrolls and flings it keeps its last value.
            case OnScrollListener.SCROLL_STATE_IDLE:
                // 滚动到底部
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    AppLog.debug("aaa", "滑动到底部");
                    fragment.isBottom = true;
                }else{
                    fragment.isBottom = false;
                    AppLog.debug("aaa", "在33333isBottom =="+fragment.isBottom);
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
