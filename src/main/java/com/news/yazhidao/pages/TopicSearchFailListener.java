package com.news.yazhidao.pages;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failure while loading the elements: hides every loading and hot-word view and leaves only the
 * no-result image and text.
 */
class TopicSearchFailListener implements Response.ErrorListener {
    final TopicSearchAty activity;

    TopicSearchFailListener(TopicSearchAty topicsearchaty) {
        activity = topicsearchaty;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        activity.mLoadingView.setVisibility(8);
        activity.mHotWordsLayout.setVisibility(8);
        activity.mProgressView.setVisibility(8);
        activity.mNoResultImage.setVisibility(0);
        activity.mNoResultText.setVisibility(0);
        activity.mHotWordsTitle.setVisibility(8);
    }
}
