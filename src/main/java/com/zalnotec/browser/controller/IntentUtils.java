/*
 * Turns an incoming intent into the address to open: the intent's explicit data comes first,
 * otherwise a search URL is built from a web-search query.
 */
package com.zalnotec.browser.controller;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnotec.browser.utils.StringUtils;

/**
 * Reads the address an intent asks the browser to open.
 */
public class IntentUtils {

    /**
     * Static helpers only; the private constructor keeps the class from being instantiated.
     */
    private IntentUtils() {
    }

    /**
     * The intent's data, or for a web search the search URL of the query; null when there is
     * neither.
     */
    public static Uri getUri(Intent intent) {
        if (intent == null) {
            return null;
        }
        // Data wins even for a web search, so a query extra that sits beside data is ignored.
        if (intent.getData() != null) {
            return intent.getData();
        }
        if (Intent.ACTION_WEB_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            // Example: a web search with query "cats" and no data yields the URI parsed from
            // buildSearchUrl("cats"), while an empty or missing query falls through to null.
            if (!TextUtils.isEmpty(query)) {
                return Uri.parse(StringUtils.buildSearchUrl(query));
            }
        }
        return null;
    }
}
