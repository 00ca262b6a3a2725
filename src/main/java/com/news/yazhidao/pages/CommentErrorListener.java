/*
 * Handles a failed comment request for NewsCommentFgt. It ends the pull-to-refresh, hides the
 * loading view and logs the error. The empty-comments view is shown only for one specific server
 * error, and only when no comments have been loaded yet.
 */
package com.news.yazhidao.pages;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.news.yazhidao.utils.AppLog;

class CommentErrorListener implements Response.ErrorListener {
    final NewsCommentFgt fragment;

    CommentErrorListener(NewsCommentFgt newscommentfgt) {
        fragment = newscommentfgt;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        NewsCommentFgt newscommentfgt = fragment;
        newscommentfgt.mCommentList.onRefreshComplete();
        if (fragment.mLoadingView.getVisibility() == View.VISIBLE) {
            fragment.mLoadingView.setVisibility(View.GONE);
        }
        // Matches the error text against a fixed marker ending in 2002; if that error comes when
        // comments already exist, the list stays as it is.
        if (volleyerror.toString().contains("\u670D\u52A1\u7AEF\u672A\u627E\u5230\u6570\u636E 2002") && fragment.mComments.size() == 0) {
            fragment.mNoCommentView.setVisibility(View.VISIBLE);
        }
        AppLog.debug("jigang", (new StringBuilder()).append("NewsCommentFgt  network fail").append(volleyerror).toString());
    }
}
