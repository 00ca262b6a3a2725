/*
 * Long-press listener for a hot site row. It reads the URL of the item at its bound position and
 * asks the adapter to show the action popup, returning true to consume the press.
 */
package com.zalnotec.browser.view.adapter;

import android.view.View;

import com.zalnotec.browser.model.data.SortableItem;

class ItemLongClickListener implements View.OnLongClickListener {

	final HotSiteAdapter owner;
	final int position;
	
	ItemLongClickListener(HotSiteAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		SortableItem item = (SortableItem) owner.getItem(position);
		String url = item.getUrl();
		owner.requestAction(url);
		return true;
	}
}
