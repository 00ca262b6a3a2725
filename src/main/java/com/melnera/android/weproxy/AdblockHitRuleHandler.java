/*
 * Adapts the service's ad rule hit callback to the owner's listener. The owner's field is read at
 * each hit, so a listener set or cleared later takes effect; with none set, the hit is dropped.
 */
package com.melnera.android.weproxy;

/**
 * Hands each ad rule hit on to the {@link AdblockWeProxyManager.HitADBRuleListener}.
 */
final class AdblockHitRuleHandler implements WeProxyManager.AdRuleHitListener {

	final AdblockWeProxyManager owner;

	AdblockHitRuleHandler(AdblockWeProxyManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onAdRuleHit(String url) {
		if (owner.hitAdbRuleListener != null) {
			owner.hitAdbRuleListener.onHitRule(url);
		}
	}
}
