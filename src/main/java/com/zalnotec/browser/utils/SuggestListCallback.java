/*
 * Receives a loaded list of suggestions, or notice that the list was cleared.
 */
package com.zalnotec.browser.utils;

import com.zalnotec.browser.model.data.SuggestBean;

import java.util.List;

public interface SuggestListCallback {
    void onSuggestionsCleared();

    void onSuggestionsLoaded(List<SuggestBean> suggestions);
}
