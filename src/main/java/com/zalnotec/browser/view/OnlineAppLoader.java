/*
 * Builds the item list on its own thread, stores it in the adapter, and posts message 201 so
 * binding runs on the handler's thread.
 */
package com.zalnotec.browser.view;

import com.zalnotec.browser.model.data.DisplayItem;

import java.util.ArrayList;
import java.util.List;

class OnlineAppLoader implements Runnable {
	final OnlineAppsPage owner;

	OnlineAppLoader(OnlineAppsPage owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		List<DisplayItem> items = owner.loadItems();
		owner.adapter.setItems((ArrayList<DisplayItem>) items);
		owner.handler.sendEmptyMessage(201);// 更新适配器
	}
}
