/*
 * Starts bookmark selection on a long press, but only when the page was not entered from an online
 * app or web JS and is not already selecting.
 */
package com.zalnotec.browser.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalnotec.browser.widget.ChildLongClickListener;

class FavoritesChildLongClickListener implements ChildLongClickListener {
	final FavoritesView outer;

	FavoritesChildLongClickListener(FavoritesView outer) {
		this.outer = outer;
	}

	@Override
	public boolean onChildLongClick(AdapterView<?> parent, View view,
			int groupPosition, int childPosition, long id) {
		boolean should = !outer.isFromOnlineApp();
		should &= !outer.isFromWebJs();
		should &= !outer.selectionMode;
		if (should) {
			// Records the group position, then handleItemTap enters edit mode and checks the
			// pressed row.
			outer.selectedPosition = groupPosition;
			outer.handleItemTap(view);
		}
		return true;
	}
}
