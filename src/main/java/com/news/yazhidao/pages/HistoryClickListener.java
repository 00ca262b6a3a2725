/*
 * Listener for clicks on search history entries, bound to the topic search activity it was created
 * with.
 */
package com.news.yazhidao.pages;

import com.news.yazhidao.adapter.HistoryItemListener;
import com.news.yazhidao.entity.HistoryEntity;

class HistoryClickListener implements HistoryItemListener {

    final TopicSearchAty activity;

    HistoryClickListener(TopicSearchAty activity) {
        this.activity = activity;
    }

    @Override
    public void onHistoryClick(HistoryEntity history) {
    }
}
