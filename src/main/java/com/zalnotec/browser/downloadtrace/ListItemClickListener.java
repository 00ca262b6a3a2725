/*
 * Forwards each list-item click unchanged to FileDataSource.onListItemClick, which enters the
 * tapped item and rebuilds the navigation tabs.
 */
package com.zalnotec.browser.downloadtrace;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final FileDataSource hub;

	ListItemClickListener(FileDataSource filedatasource) {
		hub = filedatasource;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position,
			long id) {
		hub.onListItemClick(adapterview, view, position, id);
	}
}
