/*
 * Filter that takes the text typed in the address bar, stores it as the adapter's keyword and asks
 * the suggestion manager to load matches. The manager is given both of the adapter's listeners.
 * Their answers reach the list later, through the adapter's handler, not through this filter's
 * results.
 */
package com.zalnotec.browser.view.adapter;

import android.widget.Filter;

import com.zalnotec.browser.utils.SuggestManager;

/**
 * Starts the suggestion lookup for the typed text on the filter's worker thread. The results do
 * not come back through publishResults but through the adapter's callbacks and handler.
 */
class SuggestFilter extends Filter {
    final SuggestionAdapter adapter;

    SuggestFilter(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // Filter calls performFiltering on its own worker thread, so the keyword is written there.
        // A null constraint becomes "", so the manager never gets a null keyword.
        adapter.keyword = constraint == null ? "" : constraint.toString();
        SuggestManager.getInstance().loadSuggestions(adapter.keyword,
                adapter.matchWordsListener, adapter.matchListener);
        // An empty result is returned because the rows are filled by the listeners.
        return new FilterResults();
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
    }
}
