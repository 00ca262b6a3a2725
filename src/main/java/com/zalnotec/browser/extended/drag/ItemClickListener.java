/*
 * Forwards a click to the adapter's item listener with the item index and item captured at bind
 * time; onBindViewHolder installs this only when that listener is set.
 */
package com.zalnotec.browser.extended.drag;

import android.view.View;

class ItemClickListener implements View.OnClickListener
{
    final BaseTabAdapter adapter;
    final int position;
    final Object item;
    ItemClickListener(BaseTabAdapter adapter, int position, Object item){
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        ((BaseTabAdapter)adapter).itemListener.onItemClick(position, item);
    }
}
