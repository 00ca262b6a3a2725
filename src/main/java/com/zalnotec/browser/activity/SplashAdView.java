/*
 * Start-page ad screen. When SplashUtil reports a matching entry, show() displays the first stored
 * splash ad with its cached image. It then starts ProgressThread, which fills the skip control and
 * finishes the splash. Clicks on the ad and skip views go to AdClickListener. With no entry, the
 * view stays inactive and finishes after 400 ms.
 */
package com.zalnotec.browser.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zalnotec.browser.controller.SplashUtil;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.UrlInfo;
import com.zalnotec.browser.netinterface.NetFacade;
import com.zalnotec.browser.utils.ImageDiskCache;
import com.zalnotec.browser.utils.StatisticsHelper;
import com.zalnotec.browser.view.LYSkipView;
import com.zalnotec.browser.view.SplashCallback;

public class SplashAdView extends SplashBaseView {
	public SplashAdView(Activity activity, SplashCallback listener) {
		super(activity, listener);
		// Called after the field initializers, so clickListener and progressThread exist when
		// show() uses them.
		show();
	}

	private void trackAdClick(String url) {
		// Downloads url into the splash image cache path, with no callback.
		String path = ImageDiskCache.getSplashFilePath(url);
		NetFacade.getInstance().downloadFile(url, path, null);
	}

	public void recycleBitmap() {
		// The field is nulled after recycling, so a second call does nothing.
		if (adBitmap != null && !adBitmap.isRecycled()) {
			adBitmap.recycle();
			adBitmap = null;
		}
	}

	public void stopCountdown() {
		// ProgressThread checks this flag before each step and returns without calling finish().
		skipped = true;
	}

	@Override
	public void show() {
		skipLayout.setVisibility(View.VISIBLE);
		if (SplashUtil.getInstance().hasMatchingEntry()) {
			active = true;
			adImageView = (ImageView) adLayout.findViewById(2131624566);
			skipView = (LYSkipView) adLayout.findViewById(2131624567);
			adImageView.setOnClickListener(clickListener);
			skipView.setOnClickListener(clickListener);
			adData = (UrlInfo) ((DaoFactory.getInstance(activity)).getSplashAdDao().queryAll()).get(0);
			adBitmap = ImageDiskCache.loadSplashBitmap(adData.getUrl());
			adImageView.setBackgroundDrawable(new BitmapDrawable(adBitmap));
			adLayout.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(activity,
					2131034126);
			container.startAnimation(animation);
			progressThread.start();
			StatisticsHelper.onEvent(activity, "startpagead_show");
		} else {
			active = false;
			Handler handler = new Handler();
			handler.postDelayed(new AdSplashDelayTask(this), 400L);
		}
	}

	private ImageView adImageView;
	UrlInfo adData;
	private Bitmap adBitmap;
	int progress = 0;
	private android.view.View.OnClickListener clickListener = new AdClickListener(
			this);
	LYSkipView skipView;
	boolean skipped = false;
	Thread progressThread = new ProgressThread(this);
}
