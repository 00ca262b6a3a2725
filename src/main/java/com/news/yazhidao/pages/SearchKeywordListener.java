/*
 * When a suggested keyword is tapped in TopicSearchAty, puts it in the search box and saves
 * mKeyword to search history. It then reloads and shows the history, enters search mode and
 * searches the first page.
 */
package com.news.yazhidao.pages;

import com.news.yazhidao.adapter.OnKeywordClickListener;
import com.news.yazhidao.utils.manager.DataManager;

import org.json.JSONException;

class SearchKeywordListener implements OnKeywordClickListener {
    final TopicSearchAty activity;

    SearchKeywordListener(TopicSearchAty topicsearchaty) {
        activity = topicsearchaty;
    }

    @Override
    public void onKeywordClick(String s) {
        activity.mSearchInput.setText(s);
        activity.mNoResultText.setText("\u6682\u65E0\u641C\u7D22\u7ED3\u679C");
        // Saves and later searches mKeyword, not the tapped string s, so mKeyword must hold the
        // wanted term by this point.
        DataManager.getInstance(activity).saveSearchKeyword(activity.mKeyword);
        try {
            // On a JSON error the previous history list is kept and still handed to the adapter.
            activity.mSearchHistory = DataManager.getInstance(activity).getSearchHistory();
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        activity.setSearchMode(true);
        activity.mHistoryAdapter.setHistory(activity.mSearchHistory);
        activity.mHistoryAdapter.notifyDataSetChanged();
        // Reset to 1 so the search starts from the first page, passed as the string "1".
        activity.mPageIndex = 1;
        activity.search(activity.mKeyword, (new StringBuilder()).append("").append(activity.mPageIndex).toString());
    }
}
