/*
 * Click listener holding a row position fixed at bind time; a click asks HotSiteAdapter to open
 * that row.
 */
package com.zalnotec.browser.view.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

	final HotSiteAdapter owner;
	final int position;
	
	ItemClickListener(HotSiteAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.openItem(position);
	}
}
