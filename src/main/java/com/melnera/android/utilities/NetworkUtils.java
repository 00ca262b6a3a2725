/*
 * Static helpers that read the active network or platform build facts, plus fixed client values.
 * Nothing is stored, and every network query goes through getNetworkTypeInfo.
 */
package com.melnera.android.utilities;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Facts about the device and its network that the proxy client reports to the rules server.
 */
public final class NetworkUtils {

	/** Version of this proxy client. */
	private static final String CLIENT_VERSION = "1.0";

	/** Distribution channel of this proxy client. */
	private static final String CHANNEL = "default";

	/**
	 * The advertising id: this client reads none.
	 */
	public static String getIFA(Context context) {
		// Always null, so callers must handle a missing id.
		return null;
	}

	/**
	 * @return the active network's type name, such as "WIFI" or "MOBILE", or "NONE" when offline
	 */
	@SuppressWarnings("deprecation")
	public static String getNetworkType(Context context) {
		NetworkInfo info = getNetworkTypeInfo(context);
		// A network that exists but is still connecting also counts as NONE.
		if (info == null || !info.isConnected()) {
			return "NONE";
		}
		return info.getTypeName();
	}

	/**
	 * @return the active network, or null when there is none
	 */
	@SuppressWarnings("deprecation")
	public static NetworkInfo getNetworkTypeInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager is treated like having no network, rather than throwing.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/**
	 * @return 1 when the device is on Wi-Fi, else 0
	 */
	@SuppressWarnings("deprecation")
	public static int getWifiState(Context context) {
		NetworkInfo info = getNetworkTypeInfo(context);
		// Needs an active, connected network of TYPE_WIFI; a connected mobile network gives 0.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
	}

	/**
	 * @return "debug" for a debuggable app, else "release"
	 */
	public static String getEnvironment(Context context) {
		// Tests the FLAG_DEBUGGABLE bit of the app's flags, so any flags value with that bit set
		// gives debug.
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "debug" : "release";
	}

	public static String getClientVersion() {
		return CLIENT_VERSION;
	}

	public static String getChannel() {
		return CHANNEL;
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getPlatform() {
		return "android";
	}
}
