/*
 * Reacts to a finger moving over a bound item. In drag mode it records the touched item as the
 * adapter's current item and asks the drag listener to start dragging this holder; otherwise it
 * clears the current item. It returns false, so click and long-click handling still run.
 */
package com.zalnotec.browser.extended.drag;

import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.zalnotec.browser.model.data.DisplayItem;
import com.zalnotec.browser.utils.Logger;

class DragTouchListener implements View.OnTouchListener
{
    final BaseTabAdapter adapter;

    private int position;
    private RecyclerView.ViewHolder holder;

    public DragTouchListener(BaseTabAdapter adapter, int position, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_MOVE) {
            if(adapter.isDragMode()){
                adapter.currentItem = null;
                // position is the adapter position captured at bind time; position - 1 steps past
                // the header row to the item index.
                adapter.currentItem = adapter.items.get(position - 1);
                adapter.currentPosition = position -1;
                // The current item must be a DisplayItem, since it is cast here for the log line.
                Logger.debug("OnlineAppTabCell", "onTouch currentPosition = " + adapter.currentPosition + ((DisplayItem) adapter.currentItem).getTitle());

                adapter.dragListener.startDrag(holder);
            }else{
                adapter.currentItem = null;
            }
        }
        return false;
    }
}
