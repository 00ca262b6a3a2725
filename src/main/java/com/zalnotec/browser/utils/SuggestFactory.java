package com.zalnotec.browser.utils;

import java.util.List;

import com.zalnotec.browser.model.data.SuggestBean;

/**
 * Makes the source of the address bar's local suggestions: once given the typed keyword, it
 * collects the suggestions (search line, recommended URLs, search history) and hands them to the
 * list callback.
 */
public class SuggestFactory {

    public static SuggestSource create() {
        return new LocalSuggestSource();
    }

    private static class LocalSuggestSource extends SuggestSource {
        @Override
        void init(String keyword, SuggestListCallback callback, SuggestItemCallback itemCallback) {
            super.init(keyword, callback, itemCallback);
            if (callback == null) {
                return;
            }
            if (keyword == null || keyword.trim().length() == 0) {
                callback.onSuggestionsCleared();
            } else {
                List<SuggestBean> suggestions = collectSuggestions();
                callback.onSuggestionsLoaded(suggestions);
            }
        }
    }
}
