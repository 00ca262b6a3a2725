/*
 * Wraps the process-wide Universal Image Loader instance behind a lazily created singleton. The
 * first getInstance call builds one shared set of display options and initialises the loader with
 * an unlimited disk cache in the app's cache directory. The display methods then pass a URL and an
 * ImageView to the loader with one of three setups: those shared options, per-call options that
 * carry a placeholder image, or the shared options plus a caller's listener.
 */
package com.zalnotec.browser.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderHelper {
	private ImageLoader imageLoader;

	private DisplayImageOptions defaultOptions;
	/**
	 * Set once by getInstance and reused afterwards, so the Context passed on any later call is
	 * ignored.
	 */
	private static ImageLoaderHelper instance;

	private ImageLoaderHelper(Context context) {
		imageLoader = ImageLoader.getInstance();
		// RGB_565 stores two bytes per pixel instead of the four used by ARGB_8888. This halves
		// bitmap memory but gives up the alpha channel.
		defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		initLoader(context);
	}

	public DisplayImageOptions createStubOptions(int defaultImg) {
		// Builds a new options object on every call, and the stub image is shown in the view while
		// the URL loads.
		return new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showStubImage(defaultImg).build();
	}

	public static ImageLoaderHelper getInstance(Context context) {
		if (null == instance) {
			instance = new ImageLoaderHelper(context);
		}
		return instance;
	}

	public void initLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).discCache(
				new UnlimitedDiskCache(context.getCacheDir(), null)).build();
		imageLoader.init(config);
	}

	public void display(String url, ImageView imgView) {
		// Exceptions from the loader are printed and swallowed here and in the other display
		// methods, so callers never see them.
		try {
			imageLoader.displayImage(url, imgView, getDefaultOptions());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void displayWithStub(String url, ImageView imgView, int defImg) {
		try {
			DisplayImageOptions options = createStubOptions(defImg);
			imageLoader.displayImage(url, imgView, options);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void displayWithListener(String url, ImageView imgView,
			ImageLoadingListener listener) {
		try {
			imageLoader.displayImage(url, imgView, getDefaultOptions(),
					listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadImage(String url, ImageLoadingListener listener) {
		// Unlike the display methods, this call lets exceptions reach the caller, and the bitmap
		// arrives only through the listener.
		imageLoader.loadImage(url, null, getDefaultOptions(), listener);
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public DisplayImageOptions getDefaultOptions() {
		return defaultOptions;
	}
}
