/*
 * Caches the checkbox, title, icon and URL views of one item_list_check row for
 * MultiCheckAdapter.getView.
 */
package com.zalnotec.browser.view.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class MultiCheckViewHolder {

    protected CheckBox checkBox;
    protected TextView titleText;
    protected ImageView iconView;
    protected TextView urlText;

    protected MultiCheckViewHolder() {
    }
}
