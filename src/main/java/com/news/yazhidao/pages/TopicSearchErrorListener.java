package com.news.yazhidao.pages;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.news.yazhidao.utils.AppLog;

/**
 * Search request failure: ends loading and shows the no-result image and text.
 */
class TopicSearchErrorListener implements Response.ErrorListener {
    final TopicSearchAty activity;

    TopicSearchErrorListener(TopicSearchAty topicsearchaty) {
        activity = topicsearchaty;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        System.out.println((new StringBuilder()).append("search=========:").append(volleyerror.toString()).toString());
        activity.mIsLoading = false;
        activity.mSearchResultList.onRefreshComplete();
        AppLog.debug("jigang", (new StringBuilder()).append("========").append(volleyerror.getMessage()).toString());
        // 0 is View.VISIBLE and 8 is View.GONE.
        activity.mNoResultImage.setVisibility(0);
        activity.mNoResultText.setVisibility(0);
        activity.mLoadingView.setVisibility(8);
    }
}
