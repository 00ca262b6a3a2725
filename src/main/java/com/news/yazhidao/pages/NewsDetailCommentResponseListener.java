/*
 * Volley success handler for the hot-comment request. It marks comments as loaded and runs the
 * fragment's load check. It then either shows at most three comments under a hot-comments title or
 * hides the comment section when the list is empty.
 */
package com.news.yazhidao.pages;

import android.view.View;

import com.android.volley.Response;
import com.news.yazhidao.entity.NewsDetailComment;
import com.news.yazhidao.utils.AppLog;
import com.news.yazhidao.utils.ListUtil;

import java.util.ArrayList;

class NewsDetailCommentResponseListener implements Response.Listener {

    final NewsDetailFgt newsDetailFgt;

    NewsDetailCommentResponseListener(NewsDetailFgt newsDetailFgt) {
        this.newsDetailFgt = newsDetailFgt;
    }

    @Override
    public void onResponse(Object response) {
        // The raw listener receives an Object, so a response of any other type fails this cast
        // with a ClassCastException.
        showHotComments((ArrayList<NewsDetailComment>) response);
    }

    public void showHotComments(ArrayList<NewsDetailComment> newsComments) {
        newsDetailFgt.commentsLoaded = true;
        newsDetailFgt.checkLoadFinished();
        newsDetailFgt.refreshListView.f();
        AppLog.debug("jigang", "network success, comment" + newsComments);
        if (!ListUtil.isEmpty(newsComments)) {
            newsDetailFgt.hotComments = newsComments;
            // keep only the first three comments
            for (int i = newsDetailFgt.hotComments.size() - 1; i > 2; i--) {
                // Removing from the end keeps the remaining indices stable. With 5 items, indices
                // 4 and then 3 are removed, leaving 0 to 2; a list of 3 or fewer is left
                // untouched.
                newsDetailFgt.hotComments.remove(i);
            }
            AppLog.info("aaa","评论加载完毕！！！！！！");
            newsDetailFgt.commentTitleView.setText("热门评论");
            // hotComments and newsComments refer to the same list object, so this displays the
            // trimmed list.
            newsDetailFgt.displayComments(newsComments);
		} else {
            newsDetailFgt.commentListLayout.setVisibility(View.GONE);
            newsDetailFgt.commentHeaderLayout.setVisibility(View.GONE);
		}
	}
}
