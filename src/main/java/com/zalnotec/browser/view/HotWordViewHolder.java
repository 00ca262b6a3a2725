/*
 * Holds one hot-word grid cell's text view, stored in the cell's tag for reuse.
 */
package com.zalnotec.browser.view;

import android.widget.TextView;

class HotWordViewHolder {

    final HotWordsAdapter adapter;

    public HotWordViewHolder(HotWordsAdapter adapter) {
        this.adapter = adapter;
    }

    TextView textView;
}
