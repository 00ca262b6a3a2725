package com.melnera.android.weproxy;

public interface AdblockWeProxyManager$ChangeProxyListener {
	/**
	 * Reports a proxy change; host and port describe the proxy on the new state.
	 */
	void onChangeProxy(boolean isUp, String host, int port);
}
