package com.zalnotec.browser.view;

import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.DisplayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a copy of the adapter's entries, taken when the saver is made (the edit's end puts "+"
 * back at once), through the online app DAO on its own thread: each app's row, found by its
 * address (apps added by the user have no server id), takes the app's new place; the home page's
 * cache is read again in that order.
 */
class OnlineAppSaver extends Thread {
	final OnlineAppsPage owner;
	private final List<DisplayItem> items = new ArrayList<>();

	OnlineAppSaver(OnlineAppsPage owner) {
		this.owner = owner;
		items.addAll(owner.adapter.getItems());
	}

	@Override
	public void run() {
		DaoFactory.getInstance(owner.context).getOnlineAppDao().updateList(items);
		HomePageManager.getInstance().reloadItems(owner.context);
	}
}
