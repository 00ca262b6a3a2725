/*
 * Caches a grid cell's title and icon views; ShareAdapter keeps it in the cell's tag.
 */
package com.zalnotec.browser.extended.share;

import android.widget.ImageView;
import android.widget.TextView;

public final class ShareItemHolder {

    public TextView titleView;
    public ImageView iconView;
}
