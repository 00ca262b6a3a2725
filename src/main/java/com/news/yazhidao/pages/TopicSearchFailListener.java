/*
 * A failure handler for TopicSearchAty that only changes views: it hides loading, progress and the
 * hot-word section with its title, and shows the no-result image and text. Unlike
 * TopicSearchErrorListener, it leaves mIsLoading and the refresh state unchanged.
 */
package com.news.yazhidao.pages;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TopicSearchFailListener implements Response.ErrorListener {
    final TopicSearchAty activity;

    TopicSearchFailListener(TopicSearchAty topicsearchaty) {
        activity = topicsearchaty;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        activity.mLoadingView.setVisibility(View.GONE);
        activity.mHotWordsLayout.setVisibility(View.GONE);
        activity.mProgressView.setVisibility(View.GONE);
        activity.mNoResultImage.setVisibility(View.VISIBLE);
        activity.mNoResultText.setVisibility(View.VISIBLE);
        activity.mHotWordsTitle.setVisibility(View.GONE);
    }
}
