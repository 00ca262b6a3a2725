/*
 * Keeps DownloadActivity's currentGroup valid when a group collapses, then refreshes the list
 * header.
 */
package com.zalnotec.browser.activity;

import android.widget.ExpandableListView;

class DownloadGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
	final DownloadActivity activity;

	DownloadGroupCollapseListener(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		// Only the current group resets to INVALID_POSITION; collapsing any other group leaves it
		// unchanged.
		if (groupPosition == activity.currentGroup) {
			activity.currentGroup = ExpandableListView.INVALID_POSITION;
		}
		activity.listView.refreshHeader();
	}
}
