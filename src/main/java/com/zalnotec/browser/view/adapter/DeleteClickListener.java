/*
 * Handles the delete button of one OnlineAppAdapter tile. It removes the item at its stored
 * position from the database and from the adapter's list, redraws, and records an onlineapp_delete
 * statistics event.
 */
package com.zalnotec.browser.view.adapter;

import android.util.Log;
import android.view.View;

import com.zalnotec.browser.utils.StatisticsHelper;

class DeleteClickListener implements View.OnClickListener {
    final OnlineAppAdapter adapter;
    int position;

    public DeleteClickListener(OnlineAppAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Log.d("OnlineAppAdapter", "notifyItemRemoved: " + position  + " mDatas size = " + adapter.items.size());

        // The position was captured when the tile was bound; the check skips the delete when the
        // list has since shrunk to that size or below.
        if(position < adapter.items.size())
        {
            adapter.deleteFromDatabase(adapter.items.get(position));
            adapter.notifyItemRemoved(position);
            adapter.items.remove(position);
            adapter.notifyDataSetChanged();
            StatisticsHelper.onEvent(adapter.context, "onlineapp_delete");
        }

    }
}
