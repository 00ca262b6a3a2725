/*
 * Handles a successful comment request for NewsCommentFgt. It hides the loading view and ends the
 * pull-to-refresh. It appends any new comments to the fragment's mComments and hands that list to
 * the adapter, then decides whether the empty-comments view is shown.
 */
package com.news.yazhidao.pages;

import android.view.View;

import com.android.volley.Response;
import com.news.yazhidao.entity.NewsDetailComment;
import com.news.yazhidao.utils.AppLog;
import com.news.yazhidao.utils.ListUtil;

import java.util.ArrayList;

class CommentResponseListener implements Response.Listener {
    final NewsCommentFgt fragment;

    CommentResponseListener(NewsCommentFgt newscommentfgt) {
        fragment = newscommentfgt;
    }

    @Override
    public void onResponse(Object obj) {
        // Unchecked cast: if the request delivers anything but an ArrayList, a ClassCastException
        // is thrown here.
        handleResponse(((ArrayList<NewsDetailComment>) obj));
    }

    public void handleResponse(ArrayList<NewsDetailComment> arraylist) {
        if (fragment.mLoadingView.getVisibility() == View.VISIBLE) {
            fragment.mLoadingView.setVisibility(View.GONE);
        }
        fragment.mCommentList.onRefreshComplete();
        AppLog.debug("jigang", (new StringBuilder()).append("network success, comment").append(arraylist).toString());
        if (!ListUtil.isEmpty(arraylist)) {
            AppLog.debug("ccc", "1111111111111");
            // Items are appended, so each page adds to earlier pages, and the same list object is
            // passed to the adapter each time.
            fragment.mComments.addAll(arraylist);
            fragment.mCommentAdapter.setComments(fragment.mComments);
            AppLog.info("aaa", "\u8BC4\u8BBA\u52A0\u8F7D\u5B8C\u6BD5\uFF01\uFF01\uFF01\uFF01\uFF01\uFF01");
            fragment.mNoCommentView.setVisibility(View.GONE);
            return;
        }
        // An empty page hides the empty view when earlier pages loaded comments; the view shows
        // only when nothing was ever loaded, e.g. a first page that is empty while mComments is
        // also empty.
        if (!ListUtil.isEmpty(fragment.mComments)) {
            AppLog.debug("ccc", "2222222222222222222");
            fragment.mNoCommentView.setVisibility(View.GONE);
            return;
        } else {
            AppLog.debug("ccc", "333333333333333333333");
            fragment.mNoCommentView.setVisibility(View.VISIBLE);
            return;
        }
    }
}
