/*
 * Forwards adapter check-state changes to the controller: first the new state, then a
 * selection-changed notice, in that order.
 */
package com.zalnotec.browser.activity;

import com.zalnotec.browser.view.adapter.CheckStateListener;
import com.zalnotec.browser.view.adapter.MultiCheckedRecord.MultiCheckedState;

class FavoritesStateListener implements CheckStateListener {

	final FavoritesView outer;

	FavoritesStateListener(FavoritesView outer) {
		this.outer = outer;
	}

	@Override
	public void onCheckStateChanged(MultiCheckedState state) {
		outer.controller.onCheckedStateChanged(state);
		outer.controller.onSelectionChanged();
	}
}
