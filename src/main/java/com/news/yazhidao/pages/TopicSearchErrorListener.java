/*
 * On a failed search request, prints and logs the error, clears the activity's loading flag, ends
 * the pull-to-refresh, and shows the no-result views while hiding loading.
 */
package com.news.yazhidao.pages;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.news.yazhidao.utils.AppLog;

class TopicSearchErrorListener implements Response.ErrorListener {
    final TopicSearchAty activity;

    TopicSearchErrorListener(TopicSearchAty topicsearchaty) {
        activity = topicsearchaty;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        System.out.println((new StringBuilder()).append("search=========:").append(volleyerror.toString()).toString());
        // Cleared before the view updates below.
        activity.mIsLoading = false;
        activity.mSearchResultList.onRefreshComplete();
        AppLog.debug("jigang", (new StringBuilder()).append("========").append(volleyerror.getMessage()).toString());
        activity.mNoResultImage.setVisibility(View.VISIBLE);
        activity.mNoResultText.setVisibility(View.VISIBLE);
        activity.mLoadingView.setVisibility(View.GONE);
    }
}
