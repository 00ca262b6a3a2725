/*
 * Close-button listener holding the tab position captured at bind time; a click passes it to
 * MultiTabAdapter.closeTab.
 */
package com.zalnotec.browser.view.adapter;

import android.view.View;

class TabCloseClickListener implements View.OnClickListener {

	final MultiTabAdapter owner;
	final int position;
	
	TabCloseClickListener(MultiTabAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.closeTab(position);
	}
}
