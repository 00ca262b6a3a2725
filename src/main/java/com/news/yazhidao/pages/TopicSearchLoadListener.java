package com.news.yazhidao.pages;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.n;

/**
 * Pull-down does nothing; pull-up loads the next page of results for the current keyword.
 */
class TopicSearchLoadListener implements n<ListView> {

    final TopicSearchAty activity;

    TopicSearchLoadListener(TopicSearchAty activity) {
        this.activity = activity;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        activity.mIsLoading = true;
        // mPageIndex goes up before the request, so page 1 is followed by a request for page 2.
        activity.mPageIndex += 1;
        activity.search(activity.mKeyword, activity.mPageIndex + "");
    }
}
