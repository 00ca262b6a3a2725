/*
 * Click handler for a whole feed row, made fresh by NewsFeedAdapter.getView and bound to one item.
 * It builds an Intent on the adapter's context and starts an activity, so each tap opens a new
 * page for that item.
 */
package com.news.yazhidao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.news.yazhidao.entity.NewsFeed;
import com.news.yazhidao.pages.NewsDetailAty2;
import com.news.yazhidao.pages.PlayVideoAty;
import com.news.yazhidao.utils.ListUtil;

/**
 * Opens a feed item: a video in the video page, any other item in the article page.
 */
class FeedItemClickListener implements View.OnClickListener {

    final NewsFeedAdapter adapter;
    final NewsFeed feed;

    FeedItemClickListener(NewsFeedAdapter adapter, NewsFeed feed) {
        this.adapter = adapter;
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {
        Context context = adapter.context;
        Intent intent;
        // A video URL takes priority: an item that has both a video URL and a news id opens the
        // video page.
        if (!ListUtil.isEmpty(feed.getVideourl())) {
            intent = new Intent(context, PlayVideoAty.class);
            intent.putExtra(PlayVideoAty.KEY_URL, feed.getVideourl());
        } else {
            intent = new Intent(context, NewsDetailAty2.class);
            // Only the id travels; the article page is left to load the article by that id.
            intent.putExtra(NewsDetailAty2.KEY_NEWS_ID, feed.getNid());
        }
        context.startActivity(intent);
    }
}
