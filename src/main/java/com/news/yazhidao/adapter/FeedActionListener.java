/*
 * Callback a feed row gives when its "not interested" button is tapped, with the tapped item.
 */
package com.news.yazhidao.adapter;

import com.news.yazhidao.entity.NewsFeed;

/**
 * The "not interested" button of a feed item was tapped; x and y are the button's place in the
 * window.
 */
public interface FeedActionListener {
    void onFeedAction(int x, int y, NewsFeed data);
}
