/*
 * Volley error handler for the hot-comment request. It treats a failed fetch as finished so the
 * fragment's load check can move on, then hides the comment list and its header.
 */
package com.news.yazhidao.pages;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.news.yazhidao.utils.AppLog;

class NewsDetailCommentErrorListener implements Response.ErrorListener {

    final NewsDetailFgt newsDetailFgt;

    NewsDetailCommentErrorListener(NewsDetailFgt newsDetailFgt) {
        this.newsDetailFgt = newsDetailFgt;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The flag is set before checkLoadFinished runs, so that call sees the comment phase as
        // done even though the request failed.
        newsDetailFgt.commentsLoaded = true;
        newsDetailFgt.checkLoadFinished();
        newsDetailFgt.refreshListView.f();

        newsDetailFgt.commentListLayout.setVisibility(View.GONE);
        newsDetailFgt.commentHeaderLayout.setVisibility(View.GONE);
        AppLog.debug("jigang", "URL_FETCH_HOTCOMMENTS  network fail");
	}
}
