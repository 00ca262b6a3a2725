/*
 * Shows every comment of the NewsFeed passed under key_news_feed, fetched from ApiUrls.COMMENTS in
 * pages of PAGE_SIZE. A header carries the article title, and mComments backs CommentAdapter.
 * Pulling the list calls loadComments again through CommentRefreshListener. Each page arrives at
 * the response or error listener, and the next page number follows from how many comments are
 * held.
 */
package com.news.yazhidao.pages;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.news.yazhidao.R;
import com.news.yazhidao.common.ApiUrls;
import com.news.yazhidao.common.BaseFragment;
import com.news.yazhidao.core.NewsSdk;
import com.news.yazhidao.entity.NewsDetailComment;
import com.news.yazhidao.entity.NewsFeed;
import com.news.yazhidao.request.GsonRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * All comments of an article, a page at a time as the list is pulled up.
 */
public class NewsCommentFgt extends BaseFragment {

    static final int PAGE_SIZE = 20;

    PullToRefreshListView mCommentList;
    View mLoadingView;
    View mNoCommentView;
    /**
     * Final, so the adapter and the listeners share one list. The page number is computed from its
     * size, so it must hold only this article's comments.
     */
    final ArrayList<NewsDetailComment> mComments = new ArrayList<>();
    CommentAdapter mCommentAdapter;
    SharedPreferences mPreferences;
    NewsDetailComment mCurrentComment;
    CommentViewHolder2 mCurrentHolder;
    NewsFeed mNewsFeed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The feed must be in the arguments; without it, the title and docid reads below throw.
        mNewsFeed = (NewsFeed) getArguments().getSerializable("key_news_feed");
        mPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        View root = inflater.inflate(R.layout.fgt_news_comment, container, false);
        mCommentList = (PullToRefreshListView) root.findViewById(R.id.comment_list);
        mLoadingView = root.findViewById(R.id.comment_loading);
        mNoCommentView = root.findViewById(R.id.comment_empty);
        View header = inflater.inflate(R.layout.news_comment_fragment_headerview, mCommentList.getRefreshableView(), false);
        ((TextView) header.findViewById(R.id.comment_header_title)).setText(mNewsFeed.getTitle());
        // Added as a non-selectable header, so the title row does not behave as a comment item.
        mCommentList.getRefreshableView().addHeaderView(header, null, false);
        mCommentAdapter = new CommentAdapter(this, getActivity());
        // The adapter is set on the inner ListView only after the header is added, which older
        // ListViews require.
        mCommentList.getRefreshableView().setAdapter(mCommentAdapter);
        mCommentList.setOnRefreshListener(new CommentRefreshListener(this));
        loadComments();
        return root;
    }

    /**
     * The page after those loaded; a short last page means the next request finds none.
     */
    void loadComments() {
        // Rounds the held count up to whole pages and adds one. Holding 0 gives page 1, 20 gives
        // 2, and 25 gives 3, so a partly filled page is skipped rather than asked for again.
        int page = (mComments.size() + PAGE_SIZE - 1) / PAGE_SIZE + 1;
        String url;
        try {
            // The docid is URL-encoded; p is the 1-based page and c the page size.
            url = ApiUrls.COMMENTS + "?did=" + URLEncoder.encode(mNewsFeed.getDocid(), "utf-8") + "&p=" + page + "&c=" + PAGE_SIZE;
        } catch (UnsupportedEncodingException e) {
            return;
        }
        GsonRequest<ArrayList<NewsDetailComment>> request = new GsonRequest<ArrayList<NewsDetailComment>>(Request.Method.GET,
                new CommentListTypeToken(this).getType(), url, new CommentResponseListener(this), new CommentErrorListener(this));
        // The request runs on the shared queue and answers through the listeners, so nothing here
        // waits for it.
        NewsSdk.getRequestQueue().add(request);
    }
}
