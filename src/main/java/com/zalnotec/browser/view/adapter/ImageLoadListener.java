/*
 * Forwards finished image loads to HotSiteAdapter.updateIcon with the loaded URI and bitmap. The
 * start, failure and cancellation callbacks are empty, so only completed loads reach the adapter.
 */
package com.zalnotec.browser.view.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
	
	final HotSiteAdapter owner;
	
	ImageLoadListener(HotSiteAdapter owner) {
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
		owner.updateIcon(imageUri, loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}
}
