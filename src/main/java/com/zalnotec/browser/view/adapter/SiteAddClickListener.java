/*
 * One listener per bound row, holding that row's site. A click builds an online app item for the
 * site, inserts it and restyles the clicked button through the adapter.
 */
package com.zalnotec.browser.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalnotec.browser.model.data.AppInfo;
import com.zalnotec.browser.model.data.DisplayItem;
import com.zalnotec.browser.utils.OnlineAppItemManager;

/**
 * Adds the row's site as an online app, with its icon address, and shows the button as added
 * once the insert returns a row.
 */
class SiteAddClickListener implements View.OnClickListener {
    final SiteListAdapter adapter;
    final AppInfo site;

    SiteAddClickListener(SiteListAdapter adapter, AppInfo site) {
        this.adapter = adapter;
        this.site = site;
    }

    @Override
    public void onClick(View v) {
        OnlineAppItemManager manager = OnlineAppItemManager.getInstance(adapter.context);
        // The arguments are the site's name, its site address from iconUrl and its icon address
        // from md5.
        DisplayItem item = manager.createItemWithExtra(site.getName(), site.getIconUrl(), site.getMd5());
        // The URL is set to the site address, which isAdded looks up with existsByUrl, so the row
        // reads as added when it is bound again.
        item.setUrl(site.getIconUrl());
        // A null from insertItem leaves the button as it was.
        if (manager.insertItem(item) != null) {
            adapter.showAdded((TextView) v, true);
        }
    }
}
