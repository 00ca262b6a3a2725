/*
 * Caches the icon, title, URL and add-button views of one site row, so they are not looked up
 * again.
 */
package com.zalnotec.browser.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one recommended-site row, kept in the row's tag.
 */
class SiteViewHolder {
    ImageView iconView;
    TextView titleView;
    TextView urlView;
    TextView addButton;
}
