package com.melnera.proxy.server;

/**
 * A filter of the proxy's requests, set up from the server's properties.
 */
public interface RequestFilter {

	/**
	 * @param context the server context holding the properties
	 * @param keyPrefix the prefix of this filter's keys in the properties
	 * @return whether the filter is ready
	 */
	boolean init(ServerContext context, String keyPrefix);
}
