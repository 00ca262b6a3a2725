package com.melnera.android.weproxy;

public interface AdblockWeProxyManager$VpnAction {
	/**
	 * Returns whether the socket descriptor was protected; the result is passed back from
	 * isAllowed.
	 */
	boolean protectFD(int fd);
}
