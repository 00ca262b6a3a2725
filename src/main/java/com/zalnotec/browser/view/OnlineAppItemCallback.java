/*
 * Routes item taps to the page only outside drag mode, so taps while editing do nothing, and any
 * long press enters edit mode.
 */
package com.zalnotec.browser.view;

import com.zalnotec.browser.extended.drag.ItemActionListener;
import com.zalnotec.browser.model.data.DisplayItem;

class OnlineAppItemCallback implements ItemActionListener<DisplayItem> {
	final OnlineAppsPage owner;

	OnlineAppItemCallback(OnlineAppsPage owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(int position, DisplayItem item) {
		if (!owner.adapter.isDragMode()) {
			owner.onItemClick(position);
		}
	}

	@Override
	public void onItemLongClick(int position) {
		owner.enterEditMode(position);
	}
}
