/*
 * Passes the hover flag and target holder straight to the adapter, which onItemDropped later reads
 * to decide whether a drop makes a shortcut.
 */
package com.zalnotec.browser.view;

import android.support.v7.widget.RecyclerView;

import com.zalnotec.browser.extended.drag.DragHoverListener;

class OnlineAppDragCallback implements DragHoverListener {
	final OnlineAppsPage owner;

	OnlineAppDragCallback(OnlineAppsPage owner) {
		this.owner = owner;
	}

	@Override
	public void onHoverChanged(boolean isHovered,
			RecyclerView.ViewHolder targetHolder) {
		owner.adapter.setDragging(isHovered);
		owner.adapter.setSelectedViewHolder(targetHolder);
	}
}
