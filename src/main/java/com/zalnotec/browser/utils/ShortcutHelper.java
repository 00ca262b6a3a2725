/*
 * Adds pages to the browser either as online-app items or as home-screen shortcuts. createShortcut
 * sends the INSTALL_SHORTCUT broadcast, asking the launcher for an icon that reopens
 * BrowserActivity with the normalized URL as the intent data.
 */
package com.zalnotec.browser.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.model.data.DisplayItem;

public class ShortcutHelper {

	public static void addOnlineApp(Activity activity, String title,
			String url) {
		OnlineAppItemManager manager = OnlineAppItemManager
				.getInstance(activity);

		DisplayItem item = manager.createItem(title, url);

		manager.insertItem(item);
	}

	public static void createShortcut(Activity activity, String name, String url) {
		String mUrl = StringUtils.normalizeUrl(url);
		Intent installShortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// false asks the launcher not to add a second shortcut with the same name.
		installShortcut.putExtra("duplicate", false);
		installShortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		Parcelable icon = Intent.ShortcutIconResource.fromContext(activity,
				2130837778);

		installShortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		Intent doWhat = new Intent();
		doWhat.setData(Uri.parse(mUrl));
		doWhat.setClassName("com.zalnotec.browser", "com.zalnotec.browser.BrowserActivity");
		installShortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, doWhat);
		// The broadcast goes out through the controller's Context. The activity argument only
		// supplies the package for the icon resource.
		BrowserController.getInstance().getContext().sendBroadcast(installShortcut);
	}
}
