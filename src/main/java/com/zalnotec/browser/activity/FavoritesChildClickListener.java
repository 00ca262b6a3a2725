/*
 * Handles taps on bookmark rows in one of three ways, checked in this order: when entered from web
 * JS the bookmark's URL, title and icon go to the controller's addBookmark; in selection mode the
 * row's checkbox toggles; otherwise the bookmark's URL is opened.
 */
package com.zalnotec.browser.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ExpandableListView;

import com.zalnotec.browser.model.data.BookMarkEntry;

class FavoritesChildClickListener implements ExpandableListView.OnChildClickListener {

	final FavoritesView outer;

	FavoritesChildClickListener(FavoritesView outer) {
		this.outer = outer;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		if (outer.isFromWebJs()) {
			// addToWebPage content
			BookMarkEntry item = outer.adapter.getChildData(groupPosition, childPosition);
			String displayUrl = item.getUrl();
			String title = item.getTitle();
			Bitmap icon = item.getIcon();
			outer.controller.addBookmark(displayUrl, title, icon);
		} else if (outer.selectionMode) {
			outer.adapter.toggleCheckBox(v);
		} else {
			// just open the link
			String url = outer.adapter.getChildData(groupPosition, childPosition).getUrl();
			outer.controller.openUrl(url);
		}
		// The click is reported as handled on every branch.
		return true;
	}
}
