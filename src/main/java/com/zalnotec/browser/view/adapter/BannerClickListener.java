/*
 * Each banner page view gets its own listener bound to its pager position. On click, that position
 * is mapped to a banner through the adapter's toPosition, and the banner's URL is opened.
 */
package com.zalnotec.browser.view.adapter;

import android.text.TextUtils;
import android.view.View;

import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.model.data.HistoryItem;

/**
 * Opens the page of the banner at the pager position the view was bound with.
 */
class BannerClickListener implements View.OnClickListener {
    final BannerImgPagerAdapter adapter;
    final int position;

    BannerClickListener(BannerImgPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The banners may be null or empty when the click arrives; then nothing happens.
        if (adapter.banners == null || adapter.banners.isEmpty()) {
            return;
        }
        HistoryItem banner = adapter.banners.get(adapter.toPosition(position));
        // A banner with no URL does nothing when clicked.
        if (!TextUtils.isEmpty(banner.getUrl())) {
            BrowserController.getInstance().openUrl(banner.getUrl());
        }
    }
}
