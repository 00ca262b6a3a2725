/*
 * Worker thread that refreshes the splash ad images. Its DownloadHandler is created along with the
 * object, so the handler is bound to the Looper of whichever thread constructs ParamsThread, and
 * that thread must have one. run() clears the splash cache on the worker, then posts the ad list
 * so downloadAds runs on the constructing thread.
 */
package com.zalnotec.browser.netinterface;

import android.os.Handler;
import android.os.Message;

import com.zalnotec.browser.model.data.UrlInfo;
import com.zalnotec.browser.utils.ImageDiskCache;
import com.zalnotec.browser.utils.StatisticsHelper;

import java.util.List;

/**
 * 启动广告下载线程
 */
public class ParamsThread extends Thread {

	private List<UrlInfo> ads;

	private Handler handler = new DownloadHandler(this);

	public ParamsThread(List<UrlInfo> ads) {
		this.ads = ads;
	}

	@Override
	public void run() {

		initCache();

		Message message = handler.obtainMessage();
		message.what = MSG_DOWNLOAD;
		message.obj = ads;
		handler.sendMessage(message);
	}

	private void initCache() {
		// 清空广告缓存
		ImageDiskCache.clearSplashCache();
	}

	/**
	 * Must equal the literal 300 that DownloadHandler checks, because this constant is private and
	 * the handler cannot refer to it.
	 */
	private static final int MSG_DOWNLOAD = 300;

	final void downloadAds(List<UrlInfo> ads) {
		// ads must be non-null. An empty list queues no downloads but still records the
		// startpagead_download event.
		for (UrlInfo ad : ads) {
			String url = ad.getUrl();
			String fileName = ImageDiskCache.getSplashFilePath(url);
			NetFacade.getInstance().downloadFile(url, fileName, null);
		}
		
		StatisticsHelper
		.onEventApp("startpagead_download");

	}

}
