/*
 * Drop-down list of address suggestions that implements SearchHistoryView. It records the supplied
 * adapter and selection callback and attaches its item click listener once a non-null adapter is
 * given. showList and hideList change visibility only when the tracked flag says a change is
 * needed, and isListShowing reports that flag. refreshTheme redraws the rows by notifying the
 * adapter.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnotec.browser.view.adapter.SuggestionAdapter;
import com.zalnotec.browser.widget.SearchHistoryView;
import com.zalnotec.browser.widget.SuggestSelectCallback;
import com.zalnotec.browser.widget.UrlInputView;

/**
 * 地址联想
 */
public class SuggestListView extends ListView implements SearchHistoryView {

    /**
     * Package-private, so other classes in this package can read the callback stored by the
     * setter.
     */
    SuggestSelectCallback searchHistoryCallback;
    /**
     * Starts false whatever visibility the layout gives the view, so hideList does nothing until
     * showList has run once.
     */
    private boolean visibleFlag = false;
    SuggestionAdapter suggestAdapter;
    private AdapterView.OnItemClickListener itemClickListener = new SuggestItemClickListener(this);

    public SuggestListView(Context context) {

        super(context);
        init(context);
    }

    public SuggestListView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        init(context);
    }

    public SuggestListView(Context context, AttributeSet attrs) {

        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

    }

    /**
     * A null adapter clears the list but keeps the earlier suggestAdapter and does not attach the
     * click listener.
     */
    @Override
    public void setAdapter(SuggestionAdapter adapter) {

        super.setAdapter(adapter);

        if (adapter != null) {
            suggestAdapter = adapter;
            setOnItemClickListener(itemClickListener);
        }
    }

    @Override
    public void setSearchHistoryListViewCallBack(SuggestSelectCallback listener) {
        searchHistoryCallback = listener;
    }

    @Override
    public void hideList() {
        if (visibleFlag) {
            setVisibility(View.GONE);
            visibleFlag = false;
        }
    }

    @Override
    public void showList() {

        if (visibleFlag == false) {
            setVisibility(View.VISIBLE);
            visibleFlag = true;
        }
    }

    @Override
    public boolean isListShowing() {

        return visibleFlag;
    }

    @Override
    public void showSuggestions(String currentInput, boolean hasFocus) {

    }

    @Override
    public void refreshTheme() {

        // Needs a non-null adapter set first; otherwise suggestAdapter is null here.
        suggestAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUrlInputView(UrlInputView inputView) {

    }
}
