/*
 * Selects the tapped tab in the multi-window list, notifies tab listeners and closes the menu.
 */
package com.zalnotec.browser.view;

import android.view.View;
import android.widget.AdapterView;

import com.zalnotec.browser.controller.TabManager;

class MultiWindowItemClickListener implements AdapterView.OnItemClickListener {
	final MultiWindowView multiWindow;
	
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
    	// The checks run left to right, so the size check guards the get, and a missing
    	// controller, list or tab entry makes the tap do nothing.
    	if (multiWindow.tabController != null && multiWindow.tabs != null && position < multiWindow.tabs.size() && (Tab) multiWindow.tabs.get(position) != null) {
    		multiWindow.tabController.selectTab(position);
    		TabManager.getInstance().notifyTabsChanged();
    		multiWindow.closeMenu();
    	}
    }

    MultiWindowItemClickListener(MultiWindowView multiwindowview) {
        multiWindow = multiwindowview;
    }
}
