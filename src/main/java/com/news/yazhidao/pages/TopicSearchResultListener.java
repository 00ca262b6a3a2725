/*
 * Handles one page of search results for TopicSearchAty. Every response ends the refresh, hides
 * loading and clears mIsLoading. A nonempty page is merged into mNewsFeeds and pushed to the
 * result adapter with the current keyword. An empty page shows a toast whose text depends on
 * whether mPageIndex is past the first page.
 */
package com.news.yazhidao.pages;

import android.view.View;

import com.android.volley.Response;
import com.news.yazhidao.entity.NewsFeed;
import com.news.yazhidao.utils.AppLog;
import com.news.yazhidao.utils.ListUtil;
import com.news.yazhidao.utils.ToastUtil;

import java.util.ArrayList;

class TopicSearchResultListener implements Response.Listener {
    final TopicSearchAty activity;
    /**
     * Compared with "1" to tell the first page from later ones.
     */
    final String kw;

    TopicSearchResultListener(TopicSearchAty activity, String s) {
        this.activity = activity;
        kw = s;
    }

    @Override
    public void onResponse(Object obj) {
        handleResponse((ArrayList<NewsFeed>) obj);
    }

    public void handleResponse(ArrayList<NewsFeed> list) {
        activity.mSearchResultList.onRefreshComplete();
        activity.mLoadingView.setVisibility(View.GONE);
        activity.mIsLoading = false;
        if (!ListUtil.isEmpty(list)) {
            activity.mProgressView.setVisibility(View.GONE);
            // the first page replaces any earlier results
            if (kw.equals("1")) {
                // removeAll with the list itself as argument empties it.
                activity.mNewsFeeds.removeAll(activity.mNewsFeeds);
            }
            activity.mNewsFeeds.addAll(list);
            // Called only after the first page's items are already in mNewsFeeds.
            if (kw.equals("1")) {
                activity.onFirstPageLoaded();
            }
            activity.mSearchResultAdapter.setKeyword(activity.mKeyword);
            activity.mSearchResultAdapter.setNewsFeeds(activity.mNewsFeeds);
            activity.mSearchResultAdapter.notifyDataSetChanged();
        } else {
            AppLog.debug("jigang", "response is null");
            activity.mIsLoading = false;
            // Above page 1 only a toast appears and earlier results stay; on page 1 the toast
            // names the keyword, and the no-result image and text are shown as well.
            if (activity.mPageIndex > 1) {
                ToastUtil.showToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e");
            } else {
                ToastUtil.showToast("\u6ca1\u6709\u641c\u7d22\u5230\u4e0e\"" + activity.mKeyword
                        + "\"\u76f8\u5173\u7684\u6570\u636e");
                activity.mNoResultImage.setVisibility(View.VISIBLE);
                activity.mNoResultText.setVisibility(View.VISIBLE);
            }
        }
    }
}
