/*
 * Click handler for a feed row's "not interested" button, made fresh by NewsFeedAdapter.getView
 * for each bound row. It records the row's item on the adapter and reports the button's window
 * position to the adapter's FeedActionListener.
 */
package com.news.yazhidao.adapter;

import android.view.View;

import com.news.yazhidao.entity.NewsFeed;

/**
 * The "not interested" button: remembers the item and reports the button's window position.
 */
class FeedDeleteClickListener implements View.OnClickListener {

    final NewsFeedAdapter adapter;
    final NewsFeed feed;

    FeedDeleteClickListener(NewsFeedAdapter adapter, NewsFeed feed) {
        this.adapter = adapter;
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {
        // Recorded even when no listener is set, so a later removeSelectedItem on the adapter
        // takes out this item.
        adapter.selectedItem = feed;
        if (adapter.feedActionListener != null) {
            int[] location = new int[2];
            // The window coordinates are the button's top-left corner, so a listener can place a
            // popup next to it.
            v.getLocationInWindow(location);
            adapter.feedActionListener.onFeedAction(location[0], location[1], feed);
        }
    }
}
