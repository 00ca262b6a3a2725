/*
 * Read-only view of a page; TabManager passes the current tab to the toolbars as one of these.
 */
package com.zalnotec.browser.controller;

import android.graphics.Bitmap;

/**
 * The page the toolbars show: its address, title and icon.
 */
public interface PageInfo {

    public String getUrl();

    public String getTitle();

    public Bitmap getIcon();
}
