/*
 * Lazily created singleton that hands a keyword and both callbacks to a SuggestSource obtained
 * from SuggestFactory on each call. It keeps no reference to the source after init.
 */
package com.zalnotec.browser.utils;

public class SuggestManager {
    private static SuggestManager instance;

    public static SuggestManager getInstance() {
        if(instance == null) {
            instance = new SuggestManager();
        }

        return instance;
    }

    public void loadSuggestions(String keyword, SuggestListCallback callback, SuggestItemCallback itemCallback) {
        getSuggestProvider().init(keyword, callback, itemCallback);
    }

    private SuggestSource getSuggestProvider() {
        return SuggestFactory.create();
    }
}
