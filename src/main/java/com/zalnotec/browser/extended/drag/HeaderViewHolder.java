/*
 * Holder for the header view. Its ItemTouchViewHolder callbacks are empty, so selecting or
 * clearing it during a drag changes nothing.
 */
package com.zalnotec.browser.extended.drag;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HeaderViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder
{
    final BaseTabAdapter adapter;

    public HeaderViewHolder(BaseTabAdapter adapter, View view)
    {
        super(view);
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected()
    {
    }

    @Override
    public void onItemClear()
    {
    }
}
