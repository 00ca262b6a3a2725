/*
 * Specializes WeProxyManager as a process-wide singleton. It supplies its own availability and
 * rule-hit handlers, keeps the caller's listeners, and routes file-descriptor protection through
 * an injected VpnAction when one is set. Callers get the instance, may inject a VpnAction, and
 * then call init. init registers this instance and stores both listeners before delegating to
 * super.init, and only then enables the proxy.
 */
package com.melnera.android.weproxy;

import android.content.Context;

public class AdblockWeProxyManager extends WeProxyManager {

	private static AdblockWeProxyManager instance2;

	public static AdblockWeProxyManager getInstance() {
		synchronized (AdblockWeProxyManager.class) {
			if (instance2 == null) {
				instance2 = new AdblockWeProxyManager();
			}
			return instance2;
		}
	}

	@Override
	protected final boolean isAllowed(int fd) {
		// When a VpnAction is injected, its answer for the descriptor replaces the base class
		// check.
		if (vpnAction != null)
			return vpnAction.protectFD(fd);
		else
			return super.isAllowed(fd);
	}

	private final WeProxyManager.MelneraProxyAvailabilityChangedListener availabilityListener2 = new ProxyAvailabilityHandler(
			this);

	private final WeProxyManager.AdRuleHitListener proxyListener = new AdblockHitRuleHandler(
			this);

	public void enableAdblockProxy(boolean enable) {
		this.enableMelneraProxy(enable);
	}

	public void init(Context ctx, boolean enable,
			AdblockWeProxyManager.ChangeProxyListener listener,
			AdblockWeProxyManager.HitADBRuleListener sl
	) {
		setInstance(this);
		this.hitAdbRuleListener = sl;
		changeProxyListener = listener;
		// Passing the application context keeps an Activity given as ctx from being held.
		super.init(ctx.getApplicationContext(), enable, this.availabilityListener2, this.proxyListener);
		this.enableAdblockProxy(enable);
	}

	AdblockWeProxyManager.ChangeProxyListener changeProxyListener;

	AdblockWeProxyManager.HitADBRuleListener hitAdbRuleListener;

	private AdblockWeProxyManager.VpnAction vpnAction;

	public void injectVpnAction(AdblockWeProxyManager.VpnAction a) {
		this.vpnAction = a;
	}

	//add for webapp set proxy
	@Override
	public void setHttpProxy(String host, int port) {
		String info = "set sdk http proxy host = " + host + " port  = " + port;
		super.setHttpProxy(host,port);
	}

	public interface ChangeProxyListener {
		void onChangeProxy(boolean isUp, String host, int port);
	}

	public interface HitADBRuleListener {
		void onHitRule(String s);
	}

	public interface VpnAction {
		boolean protectFD(int fd);
	}

}
