/*
 * Passes the tapped suggestion from the list's adapter to its search callback.
 */
package com.zalnotec.browser.view;

import android.view.View;
import android.widget.AdapterView;

import com.zalnotec.browser.model.data.SuggestBean;

/**
 * A tap on a suggestion row hands the suggestion to the list's callback.
 */
class SuggestItemClickListener implements AdapterView.OnItemClickListener {
    final SuggestListView owner;

    SuggestItemClickListener(SuggestListView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no callback or no adapter set yet, the tap does nothing.
        if (owner.searchHistoryCallback != null && owner.suggestAdapter != null) {
            // The row position is used as the adapter index, and the item must be a SuggestBean
            // for the cast to work.
            owner.searchHistoryCallback.onSuggestionSelected((SuggestBean) owner.suggestAdapter.getItem(position));
        }
    }
}
