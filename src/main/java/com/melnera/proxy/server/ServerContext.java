/*
 * Holds the proxy server's properties and writes its log messages to the Android log under the tag
 * "ProxyServer".
 */
package com.melnera.proxy.server;

import android.util.Log;

import java.util.Properties;

/**
 * The proxy server's properties and log.
 */
public class ServerContext {

	public Properties properties = new Properties();

	/**
	 * Logs the message at the given {@link Log} priority.
	 */
	public void log(int level, Properties props, String msg) {
		// The props argument is not read; only the level and message reach the log.
		Log.println(level, "ProxyServer", msg);
	}
}
