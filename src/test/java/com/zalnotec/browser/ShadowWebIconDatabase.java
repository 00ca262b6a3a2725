/*
 * Replaces WebIconDatabase.getInstance with one shared instance whose methods do nothing, so the
 * app can open, request, retain and release icons without effect and no listener is ever called.
 */
package com.zalnotec.browser;

import android.content.ContentResolver;
import android.webkit.WebIconDatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the device's WebView provider in one call: Robolectric's has no icon database
 * and throws, where a device's (API 18 and later) hands out one that keeps no icons. Set for
 * every run in robolectric.properties.
 */
@Implements(WebIconDatabase.class)
public class ShadowWebIconDatabase {

    /**
     * Every override is empty, and so no IconListener passed in is ever called back.
     */
    private static final WebIconDatabase NO_ICONS = new WebIconDatabase() {
        @Override
        public void open(String path) {
        }

        @Override
        public void close() {
        }

        @Override
        public void removeAllIcons() {
        }

        @Override
        public void requestIconForPageUrl(String url, IconListener listener) {
        }

        @Override
        public void bulkRequestIconForPageUrl(ContentResolver cr, String where, IconListener listener) {
        }

        @Override
        public void retainIconForPageUrl(String url) {
        }

        @Override
        public void releaseIconForPageUrl(String url) {
        }
    };

    @Implementation
    protected static WebIconDatabase getInstance() {
        return NO_ICONS;
    }
}
