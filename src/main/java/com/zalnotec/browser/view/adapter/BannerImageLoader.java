/*
 * A single Runnable does its work in two passes over its own fields. The first pass, on whatever
 * thread runs it, looks up the cached bitmap and posts itself to the image view. The second pass,
 * on that view's thread, shows the bitmap or the placeholder and starts a fetch whose result goes
 * to the adapter's shared listener.
 */
package com.zalnotec.browser.view.adapter;

import android.graphics.Bitmap;

import com.zalnotec.browser.model.data.HistoryItem;
import com.zalnotec.browser.utils.ImageLoaderHelper;

/**
 * Shows one banner's image. It first runs on a worker thread and looks the image up in the
 * memory and disk caches, then runs again on the page's thread: a cached image is shown; without
 * one the placeholder is shown and the image is fetched, and the loading listener caches it.
 */
class BannerImageLoader implements Runnable {
    final BannerImgPagerAdapter adapter;
    final HistoryItem banner;
    final ImageHolder holder;
    /**
     * False until the first pass sets it, so the same instance knows which pass it is in; a later
     * run repeats the second pass.
     */
    private boolean looked;
    private Bitmap bitmap;

    BannerImageLoader(BannerImgPagerAdapter adapter, HistoryItem banner, ImageHolder holder) {
        this.adapter = adapter;
        this.banner = banner;
        this.holder = holder;
    }

    @Override
    public void run() {
        String imageUrl = banner.getPath();
        if (!looked) {
            looked = true;
            // A banner with no path skips the cache lookup and is given only the placeholder.
            bitmap = imageUrl == null ? null : adapter.getCachedBitmap(imageUrl);
            // post queues this same instance on the image view's thread, where views may be
            // touched.
            holder.image.post(this);
            return;
        }
        if (bitmap != null) {
            holder.image.setImageBitmap(bitmap);
        } else {
            adapter.showPlaceholder(holder);
            if (imageUrl != null) {
                ImageLoaderHelper.getInstance(adapter.context).loadImage(imageUrl, adapter.imageListener);
            }
        }
    }
}
