/*
 * Caches an item_simple_radio row's title and radio button for RadioAdapter.
 */
package com.zalnotec.browser.view.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

class RadioViewHolder {
    TextView titleView;
    RadioButton radioButton;
}
