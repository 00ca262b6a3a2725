/*
 * Click handler that wipes the stored search history, then brings the search screen's history
 * list, clear button and footer in line with the now empty store.
 */
package com.news.yazhidao.pages;

import android.view.View;
import android.widget.ListView;

import com.news.yazhidao.entity.HistoryEntity;
import com.news.yazhidao.utils.manager.DataManager;

import java.util.ArrayList;

class ClearHistoryClickListener implements View.OnClickListener {

    final TopicSearchAty activity;

    final ListView listView;

    ClearHistoryClickListener(TopicSearchAty activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        DataManager.getInstance(activity).clearSearchHistory();

        activity.clearButton.setVisibility(View.GONE);

        // The history is replaced by a new list holding a single HistoryEntity(-1) rather than
        // left empty, and the adapter is given that list.
        activity.mSearchHistory = new ArrayList<>();
        HistoryEntity empty = new HistoryEntity(-1);
        activity.mSearchHistory.add(empty);
        activity.mHistoryAdapter.setHistory(activity.mSearchHistory);
        activity.mHistoryAdapter.notifyDataSetChanged();

        // The footer is removed through footerView before the field is nulled; in the reverse
        // order removeFooterView would receive null.
        listView.removeFooterView(activity.footerView);
        activity.footerView = null;
    }
}
