/*
 * Receives hot-word results as lists of ShareContent and shows them on the search layout, for the
 * first load and for later updates alike.
 */
package com.zalnotec.browser.view;

import com.android.volley.VolleyError;
import com.zalnotec.browser.extended.share.ShareContent;
import com.zalnotec.browser.utils.HotWordsListener;

import java.util.List;

class SearchResultListener implements HotWordsListener {
    final SearchLayout layout;

    SearchResultListener(SearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSuggestionsLoaded(List<ShareContent> list) {
        this.showResults(list);
    }

    @Override
    public void onSuggestionsUpdated(List<ShareContent> list) {
        this.showResults(list);
    }

    private void showResults(List<ShareContent> list) {
        // Null or empty lists are ignored, so the layout keeps what it showed; otherwise the
        // position is reset to 0 before the new words are shown.
        if(list != null && list.size() > 0) {
            this.layout.setPosition(0);
            this.layout.showHotWords(list);
        }

    }

    @Override
    public void onError(VolleyError error) {
    }
}
