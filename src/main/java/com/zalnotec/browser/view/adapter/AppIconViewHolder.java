/*
 * Holds the icon and title views of one grid cell, kept as the cell's tag for reuse.
 */
package com.zalnotec.browser.view.adapter;

import android.widget.TextView;

import com.zalnotec.browser.view.OnlineAppIconWithDeleteBtn;

class AppIconViewHolder {
    OnlineAppIconWithDeleteBtn iconView;
    TextView titleView;
}
