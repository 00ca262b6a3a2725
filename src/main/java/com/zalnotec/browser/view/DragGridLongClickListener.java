/*
 * Switches the owning drag grid into edit mode when any of its items is long-pressed; the item,
 * position and id are not looked at.
 */
package com.zalnotec.browser.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on an item of the grid starts its edit mode.
 */
class DragGridLongClickListener implements AdapterView.OnItemLongClickListener {
    final DragGridView owner;

    DragGridLongClickListener(DragGridView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        owner.setEditMode(true);
        return true;
    }
}
