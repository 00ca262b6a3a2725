/*
 * Makes the header take every span of a GridLayoutManager row while each item takes one; with 4
 * spans, the header is 4 wide and items are 1.
 */
package com.zalnotec.browser.extended.drag;

import android.support.v7.widget.GridLayoutManager;

class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
    final BaseTabAdapter adapter;
    final GridLayoutManager layoutManager;
    HeaderSpanSizeLookup(BaseTabAdapter adapter, GridLayoutManager gridLayoutManager){
        this.adapter = adapter;
        this.layoutManager = gridLayoutManager;
    }
    @Override
    public int getSpanSize(int position) {
        int viewType = adapter.getItemViewType(position);
        return viewType == BaseTabAdapter.TYPE_HEADER ? layoutManager.getSpanCount() : 1;
    }
}
