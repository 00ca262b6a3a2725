package com.zalnotec.browser.view;

import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.DisplayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a copy of the adapter's current entries through the online app DAO on its own thread.
 */
class OnlineAppSaver extends Thread {
	final OnlineAppsPage owner;

	OnlineAppSaver(OnlineAppsPage owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		List<DisplayItem> items = new ArrayList<>();
		items.addAll(owner.adapter.getItems());
		DaoFactory.getInstance(owner.context).getOnlineAppDao().saveAll(items);
	}
}
