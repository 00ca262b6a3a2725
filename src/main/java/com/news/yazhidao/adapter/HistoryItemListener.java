/*
 * Callback for a tapped search history entry, handed the tapped entry.
 */
package com.news.yazhidao.adapter;

import com.news.yazhidao.entity.HistoryEntity;

/**
 * An entry of the search history was tapped.
 */
public interface HistoryItemListener {
    void onHistoryClick(HistoryEntity history);
}
