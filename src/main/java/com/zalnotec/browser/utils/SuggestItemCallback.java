/*
 * Receives the user's choice of a single suggestion, or notice that suggestions were cleared.
 */
package com.zalnotec.browser.utils;

import com.zalnotec.browser.model.data.SuggestBean;

public interface SuggestItemCallback {
    void onSuggestionSelected(SuggestBean suggestion);

    void onCleared();
}
