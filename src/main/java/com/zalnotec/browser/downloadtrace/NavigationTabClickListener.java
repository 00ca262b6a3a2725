/*
 * Handles a tap on a navigation tab; the button's id is its tab index and its tag holds the path
 * it opens.
 */
package com.zalnotec.browser.downloadtrace;

import android.view.View;

import com.zalnotec.browser.utils.Logger;

class NavigationTabClickListener implements View.OnClickListener {

	final FileDataSource hub;

	NavigationTabClickListener(FileDataSource filedatasource) {
		hub = filedatasource;
	}

	@Override
	public void onClick(View v) {
		Logger.debug("FileManager_FileViewInteractionHub", "onClick, navigationBtnClick.");
		int id = v.getId();
		String path = (String) v.getTag();
		assert (path != null);
		Logger.debug("FileManager_FileViewInteractionHub", "id = " + id
				+ " ,mTabScounter = " + hub.tabsCounter);
		// Only tabs before the last one switch directory. Every tap then trims the tabs after the
		// tapped one, which leaves the bar unchanged for the last tab.
		if (id < hub.tabsCounter) {
			hub.currentPath = path;
			hub.refreshFileList();
		}
		hub.updateNavigationBar(id);
	}
}
