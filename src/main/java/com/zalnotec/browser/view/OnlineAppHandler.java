/*
 * Applies the page's update messages on its looper, with codes matching the page's MSG_ constants:
 * 201 rebinds the adapter and makes a new placeholder header, 202 and 203 insert at head or tail,
 * 204 deletes, and other codes are ignored.
 */
package com.zalnotec.browser.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class OnlineAppHandler extends Handler {
	final OnlineAppsPage owner;

	OnlineAppHandler(OnlineAppsPage owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		int type = msg.what;
		switch (type) {
		case 201:// 接收更新适配器消息
			owner.recyclerView.setAdapter(owner.adapter);
			owner.addPlaceholder(owner.recyclerView);
			owner.recyclerView.setVisibility(View.VISIBLE);
			owner.adapter.notifyDataSetChanged();
			break;
		case 202:// 接收插入在头部消息
			owner.insertItem(202, msg);
			break;
		case 203:// 接收插入在尾部消息
			owner.insertItem(203, msg);
			break;
		case 204:// 接收删除数据消息
			owner.deleteItem(msg);
			break;
		default:
			break;
		}
	}
}
