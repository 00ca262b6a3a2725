/*
 * Callback for an article click, given a channel id, position, name and the feed adapter;
 * FeedItemActionListener calls it.
 */
package com.news.yazhidao.pages;

import com.news.yazhidao.adapter.NewsFeedAdapter;

public interface ArticleClickListener {
    void onArticleClick(int channelId, int position, String name, NewsFeedAdapter nfa);
}
