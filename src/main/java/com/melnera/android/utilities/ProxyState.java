/*
 * Holds the process-wide flag for whether the local proxy runs, and applies the device's HTTP
 * proxy to an Apache HttpClient before it sends a request.
 */
package com.melnera.android.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;
import android.os.Build;

import java.net.URI;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;

/**
 * Whether the local proxy runs, and the network proxy that the proxy's own requests take.
 */
public final class ProxyState {

	/**
	 * Volatile, so a change made on one thread is seen by readers on other threads.
	 */
	private static volatile boolean enabled;

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean enable) {
		enabled = enable;
	}

	/**
	 * Routes the client's request for the uri through the network's HTTP proxy, when the network
	 * has one that does not exclude the uri's host.
	 */
	@SuppressWarnings("deprecation")
	public static void applyProxy(HttpClient client, Context context, URI uri) {
		String host = null;
		int port = -1;
		// From API 23 the default proxy and its exclusion list are used; older releases read the
		// global proxy settings without any exclusion check.
		if (Build.VERSION.SDK_INT >= 23) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			ProxyInfo proxy = cm == null ? null : cm.getDefaultProxy();
			if (proxy != null && proxy.getHost() != null && !isExcluded(proxy.getExclusionList(), uri.getHost())) {
				host = proxy.getHost();
				port = proxy.getPort();
			}
		} else {
			host = android.net.Proxy.getHost(context);
			port = android.net.Proxy.getPort(context);
		}
		// Nothing is set unless a non-empty host and a positive port were both found, so otherwise
		// the client connects directly.
		if (host != null && host.length() > 0 && port > 0) {
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, port));
		}
	}

	private static boolean isExcluded(String[] exclusions, String host) {
		if (exclusions == null || host == null) {
			return false;
		}
		for (String exclusion : exclusions) {
			// Suffix match after dropping a leading star: *.example.com becomes .example.com,
			// which matches ads.example.com but not example.com.
			String domain = exclusion.startsWith("*") ? exclusion.substring(1) : exclusion;
			if (domain.length() > 0 && host.endsWith(domain)) {
				return true;
			}
		}
		return false;
	}
}
