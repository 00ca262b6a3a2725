/*
 * Handles a long press on a bound item. Outside drag mode, a press on the last position turns
 * reordering off. Any other press turns reordering on, enters drag mode, tells the item listener,
 * and stores the item at position - 1 as current. It then rebinds every row and shows the header.
 * It returns false, so the press is not consumed.
 */
package com.zalnotec.browser.extended.drag;

import android.view.View;

import com.zalnotec.browser.model.data.DisplayItem;
import com.zalnotec.browser.utils.Logger;

class ItemLongClickListener implements View.OnLongClickListener
{
    final BaseTabAdapter adapter;
    private int position;

    public ItemLongClickListener(BaseTabAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if(!adapter.isDragMode() && adapter.isLastPosition(position)){
            adapter.setReorderEnabled(false);
            adapter.currentItem = null;
        }
        else{
            adapter.setReorderEnabled(true);
            adapter.setDragMode(true);
            // The item listener gets the raw adapter position, not the item index.
            adapter.itemListener.onItemLongClick(position);
            adapter.currentItem = null;
            adapter.currentItem = adapter.items.get(position - 1);
            adapter.currentPosition = position -1;
            Logger.debug("OnlineAppTabCell", "onLongClick currentPosition = " + adapter.currentPosition + ((DisplayItem) adapter.currentItem).getTitle());
            // Rebinding every row gives each one fresh listeners while drag mode is on.
            adapter.notifyDataSetChanged();
            if(adapter.headerView != null){
                adapter.headerView.setVisibility(View.VISIBLE);
            }

        }
        return false;
    }
}
