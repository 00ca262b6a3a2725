/*
 * An image loader callback shared by all banners. Only a completed, non-null image is stored,
 * through cacheBitmap and keyed by its URI; start, failure and cancel do nothing.
 */
package com.zalnotec.browser.view.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Caches a fetched banner image; once it is saved the pages are redrawn with it. A failed load
 * leaves the placeholder.
 */
class BannerLoadingListener implements ImageLoadingListener {
    final BannerImgPagerAdapter adapter;

    BannerLoadingListener(BannerImgPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A completion with a null bitmap is skipped, so this listener never puts null into the
        // cache.
        if (loadedImage != null) {
            adapter.cacheBitmap(imageUri, loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
