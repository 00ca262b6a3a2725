/*
 * Scroll listener that keeps the news detail fragment's isBottom flag up to date. The
 * pull-to-refresh listener reads that flag before it touches the load-more footer.
 */
package com.news.yazhidao.pages;

import android.widget.AbsListView;

import com.news.yazhidao.utils.AppLog;

class NewsDetailScrollListener implements AbsListView.OnScrollListener {

    final NewsDetailFgt newsDetailFgt;

    NewsDetailScrollListener(NewsDetailFgt newsDetailFgt) {
        this.newsDetailFgt = newsDetailFgt;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE :
                // The check runs only when scrolling stops. With 10 items, a last visible position
                // of 9 means the bottom. Other scroll states leave the flag unchanged.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    AppLog.debug("aaa", "滑动到底部");
                    newsDetailFgt.isBottom = true;
                } else {
                    newsDetailFgt.isBottom = false;
                    AppLog.debug("aaa", "在33333isBottom ==" + newsDetailFgt.isBottom);
                }

                break;

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
