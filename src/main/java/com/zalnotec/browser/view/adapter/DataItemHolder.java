/*
 * Holds the label and checkbox of one option row so a recycled view can be refilled without
 * searching its children again.
 */
package com.zalnotec.browser.view.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public class DataItemHolder {
    public TextView label;
    public CheckBox checkBox;
}
