/*
 * Reports on each drag frame whether the dragged holder is over the header.
 */
package com.zalnotec.browser.extended.drag;

import android.support.v7.widget.RecyclerView;

public interface DragHoverListener {
    void  onHoverChanged(boolean isHovering, RecyclerView.ViewHolder selectedViewHolder);
}
