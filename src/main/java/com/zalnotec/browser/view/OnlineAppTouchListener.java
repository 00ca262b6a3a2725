/*
 * When a finger lifts in drag mode, finishes the drop and redraws the grid; returning false lets
 * the RecyclerView still handle every event itself.
 */
package com.zalnotec.browser.view;

import android.view.MotionEvent;
import android.view.View;

class OnlineAppTouchListener implements View.OnTouchListener {
	final OnlineAppsPage owner;

	OnlineAppTouchListener(OnlineAppsPage owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP && owner.adapter.isDragMode()) {
			owner.onItemDropped();
			owner.adapter.notifyDataSetChanged();
		}
		return false;
	}
}
