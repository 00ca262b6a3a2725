/*
 * Callback contract that a bookmark list uses to reach its host screen. Through it the list asks
 * how the screen was entered, reports edit mode and selection changes, opens URLs or cached
 * entries, and adds a bookmark as an online app or marks it as added.
 */
package com.zalnotec.browser.controller;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageButton;

import com.zalnotec.browser.activity.CacheEntry;
import com.zalnotec.browser.activity.FavoritesActivity;
import com.zalnotec.browser.view.adapter.MultiCheckedRecord.MultiCheckedState;

/**
 * The screen that hosts the bookmark lists (favorites, a bookmark folder): how it was entered, its
 * edit mode and selection, and adding a bookmark as an online app.
 */
public interface BookMarkChildCallback {

    public FavoritesActivity.EnterType getEnterType();

    public void onEnterEditMode();

    public void onSelectionChanged();

    /**
     * Carries the list's current MultiCheckedState, whereas onSelectionChanged only signals that a
     * change happened.
     */
    public void onCheckedStateChanged(MultiCheckedState state);

    public void openUrl(String url);

    public void openEntry(CacheEntry entry);

    /**
     * Adds a picked bookmark or history row as an online app.
     *
     * @return the new entry, or null when it could not be added
     */
    public Uri addBookmark(String url, String title, Bitmap icon);

    /**
     * Shows on the button whether the URL is added already.
     */
    public void updateFavoriteState(String url, ImageButton button);

    public void onPageStop();

    public void requestRefresh();
}
