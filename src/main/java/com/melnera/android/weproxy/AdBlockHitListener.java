/*
 * Receives ad-block rule hits from the proxy server and passes each matched url to the owning
 * WeService through handleAdHit, keeping no state of its own.
 */
package com.melnera.android.weproxy;

import com.melnera.proxy.server.ProxyServer;

final class AdBlockHitListener implements ProxyServer.ADBlockHitRuleListener
{
	/**
	 * Listener to AD Block hitting, forwards the hit url to the service.
	 */

	final WeService service;

	AdBlockHitListener(WeService srv)
	{
		service = srv;
	}

	@Override
	public final void onHitAdbRule(String adurl)
	{
		String asMethodName = "onHitAdbRule";
		String msg = "ADBL ADBlockHitRuleListener " + asMethodName + " url = " + adurl;

		service.handleAdHit(adurl);
	}
}
