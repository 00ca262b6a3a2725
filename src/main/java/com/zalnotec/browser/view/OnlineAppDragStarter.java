/*
 * Lets the adapter begin a drag by handing the view holder to the page's ItemTouchHelper.
 */
package com.zalnotec.browser.view;

import android.support.v7.widget.RecyclerView;

import com.zalnotec.browser.extended.drag.DragStartListener;

class OnlineAppDragStarter implements DragStartListener {
	final OnlineAppsPage owner;

	OnlineAppDragStarter(OnlineAppsPage owner) {
		this.owner = owner;
	}

	@Override
	public void startDrag(RecyclerView.ViewHolder holder) {
		owner.itemTouchHelper.startDrag(holder);
	}
}
