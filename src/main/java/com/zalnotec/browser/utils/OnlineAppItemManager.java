/*
 * Builds DisplayItem records for online apps and stores them through the online-app DAO.
 * createItem puts the title in the item's title and the URL in its subtitle, then sets the item's
 * level from the manual cardinal kept in BrowserPrefs. insertItem then saves a built item and
 * returns the Uri that the DAO gives back.
 */
package com.zalnotec.browser.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.DisplayItem;

public class OnlineAppItemManager {

	private static final String TAG = "OnlineAppItemManager";

	private Context context;

	private static OnlineAppItemManager instance;

	public static OnlineAppItemManager getInstance(Context context) {
		return null == instance ? new OnlineAppItemManager(context) : instance;
	}

	public OnlineAppItemManager(Context context) {
		this.context = context;
	}

	public DisplayItem createItem(String title, String url) {
		DisplayItem item = new DisplayItem();

		item.setTitle(title);
		item.setSubtitle(url);

		assignNextId(item);

		return item;
	}

	// add extra field: path
	public DisplayItem createItemWithExtra(String title, String subtitle,
			String path) {
		DisplayItem item = createItem(title, subtitle);

		// A null or empty path leaves the item's path at whatever DisplayItem sets by default.
		if (!TextUtils.isEmpty(path)) {
			item.setPath(path);
		}

		return item;
	}

	private void assignNextId(DisplayItem item) {
		int updateId = BrowserPrefs.getManualCardinal();

		item.setLevel(updateId);

		BrowserPrefs.setManualCardinal(updateId);
	}

	public Uri insertItem(DisplayItem item) {
		return DaoFactory.getInstance(context).getOnlineAppDao().insert(item);
	}
}
