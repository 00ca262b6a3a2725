/*
 * Handles taps on download rows: in selection mode a tap toggles the row's checkbox and updates
 * the count, otherwise it opens the task's file.
 */
package com.zalnotec.browser.activity;

import android.view.View;
import android.widget.ExpandableListView;

class DownloadChildClickListener implements ExpandableListView.OnChildClickListener {
	final DownloadActivity activity;

	DownloadChildClickListener(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
		if (activity.adapter.isSelectionMode()) {
			activity.adapter.toggleCheckBox(view);
			activity.updateSelectionCount();
		} else {
			if (groupPosition == 0) {
				// Returning false leaves taps in the first group to the list's default handling.
				return false;
			}
			activity.openTaskFile(groupPosition, childPosition);
		}
		return true;
	}
}
