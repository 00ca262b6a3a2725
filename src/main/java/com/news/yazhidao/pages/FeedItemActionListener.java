/*
 * Turns a feed item action into an article click by forwarding actionType in the channelId slot,
 * the position, the feed's pname and the fragment's adapter to the fragment's
 * articleClickListener.
 */
package com.news.yazhidao.pages;

import com.news.yazhidao.adapter.FeedActionListener;
import com.news.yazhidao.entity.NewsFeed;

class FeedItemActionListener implements FeedActionListener {

    final NewsFeedFgt fragment;

    FeedItemActionListener(NewsFeedFgt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFeedAction(int actionType, int position, NewsFeed data) {
        fragment.articleClickListener.onArticleClick(actionType, position, data.getPname(), fragment.newsAdapter);
    }
}
