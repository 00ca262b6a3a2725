/*
 * Splits an HTTP request line into its three parts and joins them back with single spaces.
 */
package com.melnera.proxy.server;

/**
 * The request line of a request to the proxy: method, target and protocol version.
 */
public class ProxyRequest {

	public final String method;
	public final String url;
	public final String version;

	ProxyRequest(String method, String url, String version) {
		this.method = method;
		this.url = url;
		this.version = version;
	}

	/**
	 * @return the request of the line, or null when the line is not a request line
	 */
	static ProxyRequest parse(String line) {
		String[] parts = line == null ? new String[0] : line.trim().split(" +");
		if (parts.length != 3) {
			return null;
		}
		return new ProxyRequest(parts[0], parts[1], parts[2]);
	}

	@Override
	public String toString() {
		return method + " " + url + " " + version;
	}
}
