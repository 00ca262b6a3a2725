/*
 * Caches a radio row's title and button; RadioOptionAdapter keeps it as the row's tag.
 */
package com.zalnotec.browser.view.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

class RadioOptionViewHolder {
    TextView titleView;
    RadioButton radioButton;
}
