/*
 * Listens for connectivity changes and for media eject and mount broadcasts, and passes each one
 * to the DownloadErrorListener as a DownloadException code. It also answers direct checks on
 * whether downloading is possible now, combining NetworkUtils with StorageUtils. The constructor
 * registers it right away. release unregisters it and drops the context and listener.
 */
package com.lorlenix.download.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.lorlenix.download.util.NetworkUtils;
import com.lorlenix.download.util.StorageUtils;

/**
 * 系统状态监听和持有，负责网络/磁盘监听
 */
public class SystemStateHolder extends BroadcastReceiver implements Releasable {
	private Context context;
	private DownloadErrorListener listener;

	public SystemStateHolder(Context context, DownloadErrorListener listener) {
		this.context = context;
		this.listener = listener;
		registerReceivers(context);
	}

	private void registerReceivers(Context context) {
		context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_EJECT);
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		// Media broadcasts carry a file: URI for the mount point, and a filter without a data
		// scheme would not match them.
		filter.addDataScheme("file");
		context.registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Actions other than the three registered ones are ignored.
		String action = intent.getAction();
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			dispatchConnectivityChange();
		} else if (Intent.ACTION_MEDIA_EJECT.equals(action)) {
			listener.onStateChanged(DownloadException.CODE_MEDIA_EJECTED);
		} else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
			listener.onStateChanged(DownloadException.CODE_MEDIA_MOUNTED);
		}
	}

	/** 分发网络连接情况 */
	private void dispatchConnectivityChange() {
		if (!isNetworkConnected()) {
			listener.onStateChanged(DownloadException.CODE_NO_CONNECTION);
		} else if (isMobileConnected()) {
			listener.onStateChanged(DownloadException.CODE_MOBILE_DISALLOWED);
		} else if (isWifiConnected()) {
			listener.onStateChanged(DownloadException.CODE_WIFI_REQUIRED);
		}
	}

	/** 存储是否可用 */
	public boolean isStorageReady() {
		return StorageUtils.isMounted();
	}

	/** 网络是否连接 */
	private boolean isNetworkConnected() {
		return NetworkUtils.isNetworkAvailable(context);
	}

	private boolean isMobileConnected() {
		return NetworkUtils.isWifi(context);
	}

	public boolean isWifiConnected() {
		return NetworkUtils.isMobileNetwork(context);
	}

	/*** 当前是否能够下载 */
	public boolean canDownload(boolean allowMobile) {
		// Both the network check for the given mobile setting and the storage check must pass.
		return isNetworkUsable(allowMobile) && isStorageReady();
	}

	/** 网络是否可用 */
	public boolean isNetworkUsable(boolean allowMobile) {
		return isMobileConnected() || (isWifiConnected() && allowMobile);
	}

	/** 释放 */
	@Override
	public void release() {
		// One unregister call removes both registrations made in registerReceivers. A second
		// release would throw, because the receiver is no longer registered.
		context.unregisterReceiver(this);
		context = null;
		listener = null;
	}
}
