/*
 * Handles popup menu choices for a hot site. It casts params[0] to the URL string; position 1
 * opens it in a new tab, position 2 in a background tab, and any other position does nothing.
 */
package com.zalnotec.browser.view.adapter;

import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.model.ListCellItem;
import com.zalnotec.browser.widget.OnPopupItemClickListener;

class ActionCallback implements OnPopupItemClickListener {
	
	final HotSiteAdapter owner;
	
	ActionCallback(HotSiteAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(ListCellItem item, int groupPos, Object[] params) {
		String url = (String) params[0];
		switch (item.getPosition()) {
		case 1:
			BrowserController.getInstance().openInNewTab(url);
			break;
		case 2:
			BrowserController.getInstance().openInBackgroundTab(url);
			break;
		}
	}
}
