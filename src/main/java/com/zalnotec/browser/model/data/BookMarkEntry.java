/*
 * Carries one history row to the lists that show CacheEntry items. It keeps the visit time in
 * milliseconds and gives it out in seconds through getTimestamp. It always reports size 0.
 */
package com.zalnotec.browser.model.data;

import android.graphics.Bitmap;

import com.zalnotec.browser.activity.CacheEntry;

/**
 * A visited page of the browsing history, a row of tb_history: title, address, favicon and the
 * time of the visit. As a CacheEntry its priority is its id, its size 0 (not a folder) and its
 * timestamp the visit time in seconds.
 */
public class BookMarkEntry implements CacheEntry {
    private int id;
    private String title;
    private String url;
    private Bitmap icon;
    /**
     * Visit time in milliseconds, since getTimestamp divides it by 1000 to get seconds.
     */
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public Bitmap getBitmap() {
        return icon;
    }

    @Override
    public Bitmap getThumbnail() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public int getTimestamp() {
        // Milliseconds to whole seconds, cut to int: 1700000000123 gives 1700000000; a seconds
        // count above 2147483647 does not fit and wraps in the cast.
        return (int) (time / 1000);
    }

    @Override
    public int getPriority() {
        return id;
    }
}
