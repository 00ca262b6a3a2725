/*
 * Answers the proxy server's per-address proxy question by delegating to the static
 * WeService.needGoProxy; shouldProxy never reads the stored service reference.
 */
package com.melnera.android.weproxy;

import com.melnera.proxy.server.ProxyServer;

final class NeedProxyFilter implements ProxyServer.ProxyFilter
{
	final WeService service;

	NeedProxyFilter(WeService srv)
	{
		service = srv;
	}

	/**
	 * Decides whether the given address is delegated via this proxy.
	 * 
	 * @param adr
	 *            a target address to check
	 * @return the decision of {@link WeService#needGoProxy(String)}
	 */
	@Override
	public final Boolean shouldProxy(String adr)
	{
		return WeService.needGoProxy(adr);
	}
}
