/*
 * The holder is public, so code outside this package can read a cell's tag and reach its icon and
 * title views.
 */
package com.zalnotec.browser.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one main-menu cell, kept in the cell's tag; the icon view's own tag holds the item's
 * ViewSettings.
 */
public class IconTextHolder {
    public ImageView iconView;
    public TextView titleView;
}
