/*
 * Connects the comment list's pull gestures to NewsCommentFgt: pulling up calls loadComments to
 * fetch more, and pulling down does nothing.
 */
package com.news.yazhidao.pages;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final NewsCommentFgt fragment;

    CommentRefreshListener(NewsCommentFgt newscommentfgt) {
        fragment = newscommentfgt;
    }

    /**
     * Nothing in this method calls onRefreshComplete on the list.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
        fragment.loadComments();
    }
}
