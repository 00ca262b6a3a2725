package com.zalnotec.browser.view.adapter;

import android.widget.BaseAdapter;

/**
 * Adapter of a single-choice list dialog: one row, the selected index, is shown checked.
 */
public abstract class OptionAdapterBase extends BaseAdapter {

    /**
     * Marks the row at the position as the chosen one; the caller refreshes the list.
     */
    public abstract void setSelectedIndex(int position);
}
