package com.zalnotec.browser.utils;

import android.content.Context;

public class SuggestionProvider {

    private static SuggestionProvider instance = null;

    private Context context = null;

    /**
     * Not synchronized; the first caller's context is the one that is kept.
     */
    public static SuggestionProvider getInstance(Context context) {
        if (instance == null) {
            instance = new SuggestionProvider(context);
        }

        return instance;
    }

    private SuggestionProvider(Context context) {
        this.context = context;
    }

    /**
     * Always returns null; callers must handle null.
     */
    public String[] getItems() {

        return null;
    }

    public String getItem(String item) {
        return null;
    }

    public String[] getKeys() {
        return null;
    }

}
