/*
 * Gives the address bar a SuggestSource that builds its list once init is called. Blank input asks
 * SuggestRepository for history alone; otherwise it uses the inherited collectSuggestions, which
 * can pull in the extra keyword suggestions from getExtraSuggestions. The result goes to the list
 * callback as either loaded or cleared.
 */
package com.zalnotec.browser.utils;

import java.util.List;

import com.zalnotec.browser.model.data.SuggestBean;

/**
 * Makes the source of the address bar's suggestions: once given the typed keyword, it collects
 * the suggestions (search line, recommended URLs, search history, and the words the server
 * associated with the keyword) and hands them to the list callback. An empty keyword gives the
 * search history alone.
 */
public class SuggestFactory {

    public static SuggestSource create() {
        // A new source is made on each call, so sources share no state of their own.
        return new LocalSuggestSource();
    }

    private static class LocalSuggestSource extends SuggestSource {
        @Override
        void init(String keyword, SuggestListCallback callback, SuggestItemCallback itemCallback) {
            // The superclass gets the keyword and callbacks before any suggestions are looked up.
            super.init(keyword, callback, itemCallback);
            // Without a list callback there is nowhere to send results, so nothing is looked up.
            if (callback == null) {
                return;
            }
            // Null, empty or whitespace-only keywords all take the history-only path, and the
            // history query is given "".
            List<SuggestBean> suggestions = keyword == null || keyword.trim().length() == 0
                    ? SuggestRepository.getInstance().getHistorySuggestions("") : collectSuggestions();
            // An empty result is reported as cleared instead of as loaded with an empty list.
            if (suggestions.isEmpty()) {
                callback.onSuggestionsCleared();
            } else {
                callback.onSuggestionsLoaded(suggestions);
            }
        }

        @Override
        protected List<SuggestBean> getExtraSuggestions() {
            // Reads the keyword field inherited from SuggestSource, not a parameter.
            return SuggestRepository.getInstance().getKeywordSuggestions(keyword);
        }
    }
}
