/*
 * Caches the five views of one bookmark-folder row, so BookMarkListAdapter.getView can rebind a
 * recycled row without looking them up again.
 */
package com.zalnotec.browser.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 书签列表项的ViewHolder
 */
public class BookMarkViewHolder2 {

    protected TextView titleText;
    protected TextView subtitleText;
    protected ImageView iconView;
    protected ImageView folderIcon;
    protected ImageView checkIcon;

    protected BookMarkViewHolder2() {
    }
}
