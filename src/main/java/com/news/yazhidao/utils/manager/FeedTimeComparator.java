/*
 * Orders feeds for DataManager.saveNewsList by comparing ptime strings in reverse.
 */
package com.news.yazhidao.utils.manager;

import com.news.yazhidao.entity.NewsFeed;

import java.util.Comparator;

/**
 * Newest first by publishing time ("yyyy-MM-dd HH:mm:ss", which sorts as text).
 */
class FeedTimeComparator implements Comparator<NewsFeed> {

    @Override
    public int compare(NewsFeed lhs, NewsFeed rhs) {
        // A null time counts as "", which sorts before any text, so under the reversed compare
        // such items end up last.
        String l = lhs.getPtime() == null ? "" : lhs.getPtime();
        String r = rhs.getPtime() == null ? "" : rhs.getPtime();
        // Comparing r to l instead of l to r gives descending order.
        return r.compareTo(l);
    }
}
