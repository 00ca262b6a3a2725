/*
 * Exposes the provider's authority as a content URI; the private constructor prevents instances.
 */
package com.zalnotec.browser.db;

import android.net.Uri;

/**
 * The content provider's base URI for the image, search and sync settings tables.
 */
public final class BrowserContract {
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + DbContract.PROVIDER_AUTHORITY);

    private BrowserContract() {
    }
}
