/*
 * Asks the owner to begin dragging the given holder; DragTouchListener calls it.
 */
package com.zalnotec.browser.extended.drag;

import android.support.v7.widget.RecyclerView;

public interface DragStartListener {
    void startDrag(RecyclerView.ViewHolder viewHolder);
}
