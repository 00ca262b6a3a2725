/*
 * Callback given a channel id and the feeds loaded for it; NewsFeedResponseListener passes the
 * whole merged feed list, not just the last batch.
 */
package com.news.yazhidao.pages;

import com.news.yazhidao.entity.NewsFeed;

import java.util.ArrayList;

public interface ChannelDataCallback {
    void onChannelDataLoaded(String channelId, ArrayList<NewsFeed> feeds);
}
