package com.news.yazhidao.pages;

import android.view.View;

import com.news.yazhidao.entity.Element;
import com.news.yazhidao.utils.manager.DataManager;

import org.json.JSONException;

/**
 * Runs a search on the clicked element's title and records it in search history.
 */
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
        activity.keywordView.setText(element.getTitle());
        activity.emptyTextView.setText("暂无搜索结果");
        DataManager.getInstance(activity).addSearchHistory(element.getTitle());
        try {
            // On a JSON error historyList keeps its previous value.
            activity.historyList = DataManager.getInstance(activity).getSearchHistory();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.setResultVisible(true);
        activity.historyAdapter.setData(activity.historyList);
        activity.historyAdapter.notifyDataSetChanged();
        // A new search starts again from page 1.
        activity.pageNum = 1;
        activity.loadSearchResult(element.getTitle(), activity.pageNum + "");
    }
}
