/*
 * Click handler for one search history row, made by SearchHistoryAdapter.getView and tied to one
 * entry. It calls both of the adapter's listeners, the history one first and then the keyword one.
 */
package com.news.yazhidao.adapter;

import android.view.View;

import com.news.yazhidao.entity.HistoryEntity;

/**
 * A history row: tells the history listener, then searches the word.
 */
class HistoryRowClickListener implements View.OnClickListener {

    final SearchHistoryAdapter adapter;
    final HistoryEntity entity;

    HistoryRowClickListener(SearchHistoryAdapter adapter, HistoryEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // Neither listener is checked for null, so the adapter must be given both.
        adapter.historyListener.onHistoryClick(entity);
        adapter.keywordListener.onKeywordClick(entity.getKeyword());
    }
}
