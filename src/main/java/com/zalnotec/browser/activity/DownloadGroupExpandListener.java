/*
 * Makes an expanded group the activity's current group, then updates the toolbar so it reflects
 * that group.
 */
package com.zalnotec.browser.activity;

import android.widget.ExpandableListView;

class DownloadGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final DownloadActivity activity;

	DownloadGroupExpandListener(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		activity.setCurrentGroup(groupPosition);
		activity.updateToolbar();
	}
}
