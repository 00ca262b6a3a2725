/*
 * Holds a city row's letter header and name views so rebinding a recycled row skips findViewById.
 */
package com.zalnotec.browser.view.adapter;

import android.widget.TextView;

/**
 * Views of one city row, kept in the row's tag.
 */
class CityViewHolder {
    TextView letterView;
    TextView nameView;
}
