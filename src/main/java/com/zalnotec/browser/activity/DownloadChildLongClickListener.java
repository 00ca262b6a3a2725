/*
 * Long-pressing a download row enters edit mode with that row, unless selection mode is already
 * on.
 */
package com.zalnotec.browser.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalnotec.browser.widget.ChildLongClickListener;

class DownloadChildLongClickListener implements ChildLongClickListener {
	final DownloadActivity activity;

	DownloadChildLongClickListener(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildLongClick(AdapterView<?> parent, View view,
			int groupPosition, int childPosition, long id) {
		if (!activity.adapter.isSelectionMode())
			activity.enterEditMode(view);
		// Consumes the long press in both cases, so no other long-click handling runs.
		return true;
	}
}
