/*
 * Answers connectivity questions from the active NetworkInfo that ConnectivityManager reports,
 * through one lazily created singleton. Every query treats a missing active network, or an
 * exception while fetching it, as no network.
 */
package com.zalnotec.browser.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {

	private static NetworkHelper instance;

	public static NetworkHelper getInstance() {
		if (null == instance) {
			instance = new NetworkHelper();
		}
		return instance;
	}

	public boolean isNetworkAvailable(Context cxt) {
		NetworkInfo net = getActiveNetworkInfo3(cxt);
		return null != net && net.isAvailable();
	}

	/**
	 * WIFI网络是否可用
	 */
	public boolean isWifiConnected(Context cxt) {
		NetworkInfo net = getActiveNetworkInfo3(cxt);
		return null != net ? (ConnectivityManager.TYPE_WIFI == net.getType())
				: false;
	}

	/**
	 * Returns null both when there is no active network and when the lookup throws, so callers
	 * need only the one null check.
	 */
	private NetworkInfo getActiveNetworkInfo3(Context cxt) {
		NetworkInfo info = null;

		try {
			final ConnectivityManager cmgr = (ConnectivityManager) cxt
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			info = cmgr.getActiveNetworkInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * 获得网络类型：1 为 WIFI，2 为 MOBILE，其他为 0
	 */
	public int getNetworkType(Context cxt) {
		NetworkInfo activeNetwork = getActiveNetworkInfo3(cxt);
		// WIFI maps to 1 and MOBILE maps to 2. Any other type, such as ethernet, gives 0, and so
		// does having no active network.
		return null != activeNetwork ? (ConnectivityManager.TYPE_WIFI == activeNetwork
				.getType()) ? 1
				: ConnectivityManager.TYPE_MOBILE == activeNetwork.getType() ? 2
						: 0
				: 0;
	}
}
