/*
 * An image loader callback for the app icon grid; one listener serves every icon. Only a completed
 * load is passed on, with its URI and bitmap, to the owner's updateIconInList; the other callbacks
 * are empty.
 */
package com.zalnotec.browser.view.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Hands a loaded app icon to the grid, which stores it on every item with that icon URL; a failed
 * or cancelled load changes nothing.
 */
class IconLoadListener implements ImageLoadingListener {

    final AppIconGridAdapter owner;

    IconLoadListener(AppIconGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap is passed as it comes, with no null check here.
        owner.updateIconInList(imageUri, loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
