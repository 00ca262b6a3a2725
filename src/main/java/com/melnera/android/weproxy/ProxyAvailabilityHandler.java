/*
 * Forwards each availability change, with the proxy's host and port, to the owner's
 * changeProxyListener, which is read at every call; when the owner has none, the change is
 * dropped.
 */
package com.melnera.android.weproxy;

/**
 * Hands the proxy's availability on to the {@link AdblockWeProxyManager.ChangeProxyListener}.
 */
final class ProxyAvailabilityHandler implements WeProxyManager.MelneraProxyAvailabilityChangedListener {

	final AdblockWeProxyManager owner;

	ProxyAvailabilityHandler(AdblockWeProxyManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onAvailabilityChanged(boolean isUp, String host, int port) {
		if (owner.changeProxyListener != null) {
			owner.changeProxyListener.onChangeProxy(isUp, host, port);
		}
	}
}
