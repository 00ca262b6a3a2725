/*
 * Non-instantiable holder of a key byte array exposed to the package; the private constructor
 * blocks instances.
 */
package com.melnera.android.weproxy;

/**
 * Keys the proxy client shares with the rules server.
 */
final class ProxyServiceClient {

	/**
	 * AES key of the rules server's answers; a placeholder, like the code's other keys: the
	 * server's own secret is not part of this code.
	 */
	static final byte[] AES_KEY = "PLACEHOLDER_KEY!".getBytes();

	private ProxyServiceClient() {
	}
}
