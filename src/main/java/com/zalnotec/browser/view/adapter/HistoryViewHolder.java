/*
 * Caches the views of one item_history_view row, so HistoryAdapter can bind recycled rows without
 * repeated findViewById lookups.
 */
package com.zalnotec.browser.view.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class HistoryViewHolder {
	protected HistoryViewHolder() {
	}

	protected TextView titleView;
	protected TextView subtitleView;
	protected TextView dateView;
	protected TextView urlView;
	protected ImageView iconView;
	protected CheckBox checkBox;
}
