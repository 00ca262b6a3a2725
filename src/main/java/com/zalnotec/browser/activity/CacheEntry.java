/*
 * Read-only view of a cached page: its title, URL, size, int timestamp, thumbnail and priority,
 * exposed only as getters.
 */
package com.zalnotec.browser.activity;

import android.graphics.Bitmap;

public interface CacheEntry {
    public abstract String getTitle();

    public abstract String getUrl();

    public abstract int getSize();

    public abstract int getTimestamp();

    public abstract Bitmap getThumbnail();

    public abstract int getPriority();
}
