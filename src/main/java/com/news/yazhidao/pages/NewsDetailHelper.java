/*
 * Sends a praise for the article last given to setNewsDetail: onPraised builds a GET request
 * carrying that article's nid and puts it on the shared request queue, and one
 * PraiseResponseListener takes both the answer and the error.
 */
package com.news.yazhidao.pages;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.news.yazhidao.common.ApiUrls;
import com.news.yazhidao.core.NewsSdk;
import com.news.yazhidao.entity.NewsDetail;

/**
 * Acts for the shown article: a praise is sent to the server.
 */
class NewsDetailHelper implements PraiseCallback {

    NewsDetail newsDetail;

    void setNewsDetail(NewsDetail newsDetail) {
        this.newsDetail = newsDetail;
    }

    @Override
    public void onPraised() {
        // Until setNewsDetail has been called there is no article, and a praise does nothing.
        if (newsDetail == null) {
            return;
        }
        PraiseResponseListener listener = new PraiseResponseListener();
        StringRequest request = new StringRequest(Request.Method.GET, ApiUrls.PRAISE + "?nid=" + newsDetail.getNid(), listener, listener);
        // Caching is off, so every praise reaches the server instead of being answered from a
        // stored reply.
        request.setShouldCache(false);
        NewsSdk.getRequestQueue().add(request);
    }
}
