/*
 * Caches the four views of a bookmark child row; getChildView fills it and keeps it as the row's
 * tag.
 */
package com.zalnotec.browser.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class BookmarkViewHolder {
    protected TextView titleView;
    protected ImageView iconView;
    protected TextView urlView;
    protected ImageView favoriteIcon;

    protected BookmarkViewHolder() {

    }
}
