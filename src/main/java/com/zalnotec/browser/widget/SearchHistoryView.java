/*
 * Contract for a themed suggestion list tied to a UrlInputView. It shows suggestions for a query,
 * can be hidden or shown, takes a SuggestionAdapter, and reports selections through a
 * SuggestSelectCallback.
 */
package com.zalnotec.browser.widget;

import com.zalnotec.browser.controller.ThemeAware;
import com.zalnotec.browser.view.adapter.SuggestionAdapter;

public interface SearchHistoryView extends ThemeAware{
    @Override
    public void refreshTheme();

    void showSuggestions(String query, boolean isForceShow);
    void hideList();
    void showList();
    boolean isListShowing();
    public void setAdapter(SuggestionAdapter adapter);

    void setSearchHistoryListViewCallBack(SuggestSelectCallback search_callBack);

    void setUrlInputView(UrlInputView browserUrlInputView);

}
