/*
 * Click handler for a suggested topic. It fills the search box with the element's title, stores
 * that title in search history and reloads the history into the adapter. It then switches to
 * search mode and searches the title from page 1.
 */
package com.news.yazhidao.pages;

import android.view.View;

import com.news.yazhidao.entity.Element;
import com.news.yazhidao.utils.manager.DataManager;

import org.json.JSONException;

class TopicSearchItemClickListener implements View.OnClickListener {

    final TopicSearchAty activity;

    final Element element;

    TopicSearchItemClickListener(TopicSearchAty activity, Element element) {
        this.activity = activity;
        this.element = element;
    }

    @Override
    public void onClick(View v) {
        activity.setKeyboardVisibility(v);
        activity.mSearchInput.setText(element.getTitle());
        activity.mNoResultText.setText("暂无搜索结果");
        DataManager.getInstance(activity).addSearchHistory(element.getTitle());
        try {
            // On a JSON error mSearchHistory keeps its previous value.
            activity.mSearchHistory = DataManager.getInstance(activity).getSearchHistory();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.setSearchMode(true);
        activity.mHistoryAdapter.setHistory(activity.mSearchHistory);
        activity.mHistoryAdapter.notifyDataSetChanged();
        // Resetting mPageIndex to 1 restarts paging for this title; TopicSearchLoadListener raises
        // it by one before each further page request.
        activity.mPageIndex = 1;
        activity.search(element.getTitle(), activity.mPageIndex + "");
    }
}
