package com.zalnotec.browser.utils;

import android.text.TextUtils;
import android.util.Patterns;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.db.SearchEngineDBProxy;
import com.zalnotec.browser.search.SearchEngineFactory;

/**
 * Text helpers of the address bar: blank checks, search URLs for typed words and URL
 * normalising.
 */
public class StringUtils {

    private static final String HTTP_PREFIX = "http://";

    public static boolean isBlank(String text) {
        // True for null, for "" and for text made only of whitespace.
        return text == null || text.trim().length() == 0;
    }

    /**
     * The search URL of the engine chosen in the settings for the given words.
     */
    public static String buildSearchUrl(String query) {
        SearchEngineDBProxy store = SearchEngineDBProxy.getInstance(BrowserApplication.getInstance());
        // Null becomes "" and the words are trimmed before the engine builds its URL.
        return SearchEngineFactory.create(store).search(query == null ? "" : query.trim());
    }

    /**
     * True when the text is not an address, so it has to be searched for.
     */
    public static boolean needsResolve(String text) {
        if (isBlank(text)) {
            return false;
        }
        String trimmed = text.trim();
        if (trimmed.contains("://")) {
            return false;
        }
        // A space means search words, so "hello world" gives true. "example.com" matches
        // Patterns.WEB_URL and gives false, and so does blank text.
        return trimmed.contains(" ") || !Patterns.WEB_URL.matcher(trimmed).matches();
    }

    /**
     * An address as shown to the user: trimmed, without the http:// scheme.
     */
    public static String toDisplayText(String url) {
        if (url == null) {
            return null;
        }
        String text = url.trim();
        if (text.startsWith(HTTP_PREFIX)) {
            text = text.substring(HTTP_PREFIX.length());
        }
        return text;
    }

    /**
     * Trims the address and adds http:// when it has no scheme, e.g. "www.example.com" gives
     * "http://www.example.com".
     */
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            // Null and "" come back unchanged.
            return url;
        }
        String text = url.trim();
        if (!text.contains("://")) {
            text = HTTP_PREFIX + text;
        }
        return text;
    }
}
