/*
 * Carries out tab closes posted by MultiTabAdapter. On message 202 it closes the tab at arg1 in
 * the controller, removes it from the adapter's list, refreshes the highlight and list, then
 * repositions the menu layout. Any exception is logged and the remaining steps are skipped.
 */
package com.zalnotec.browser.view.adapter;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.OrientationUtils;
import com.zalnotec.browser.view.Tab;
import com.zalnotec.browser.widget.MenuParentLayout;

class TabCloseHandler extends Handler {
	
	final MultiTabAdapter owner;
	
	TabCloseHandler(MultiTabAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 202:
			try {
				int index = msg.arg1;
				int currentTabIndex = msg.arg2;
				Tab tab = owner.tabs.get(index);
				owner.controller.closeTab(tab);
				owner.tabs.remove(tab);
				owner.controller.updateTabCount();

				// arg2 is the current index at click time, so closing the tab being shown restores
				// another one.
				if (index == currentTabIndex) {
					owner.controller.restoreLastTab();
				}
				// This runs after restoreLastTab so the highlight follows the tab that is now
				// current.
				owner.refreshSelection();
				owner.notifyDataSetChanged();
				updateMenuMargin();
				BrowserController.getInstance().onTabClosed();
			} catch (Exception e) {
				Logger.info("MultiTabAdapter", 
					"MultiTabAdapter e=" + e);
			}
			break;
		}
	}
	
	private void updateMenuMargin() {
		MenuParentLayout layout = (MenuParentLayout) BrowserController.getInstance().getActivity()
			.findViewById(R.id.menuLayout);
		int value = BrowserController.getInstance().getContext().getResources()
			.getDimensionPixelOffset(R.dimen.top_margin);
		// In full screen the top margin applies only in landscape; otherwise top_margin always
		// applies.
		if (BrowserController.getInstance().isFullScreen()) {
			setMenuMargin(value);
		} else {
			owner.layoutParams.setMargins(0, value, 0, 0);
		}
		layout.setLayoutParams(owner.layoutParams);
	}
	
	private void setMenuMargin(int value) {
		if (Configuration.ORIENTATION_LANDSCAPE == 
			OrientationUtils.getOrientation(owner.context)) {
			owner.layoutParams.setMargins(0, value, 0, 0);
		} else {
			owner.layoutParams.setMargins(0, 0, 0, 0);
		}
	}
}
