/*
 * Sends a delete-button tap to AppIconGridAdapter.deleteItem, using the clicked view's tag as the
 * DisplayItem; a null tag is ignored there, and any other tag type fails the cast.
 */
package com.zalnotec.browser.view.adapter;

import android.view.View;

import com.zalnotec.browser.model.data.DisplayItem;

class IconDeleteClickListener implements View.OnClickListener {
    final AppIconGridAdapter adapter;

    IconDeleteClickListener(AppIconGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        DisplayItem item = (DisplayItem) tag;
        adapter.deleteItem(item);
    }
}
