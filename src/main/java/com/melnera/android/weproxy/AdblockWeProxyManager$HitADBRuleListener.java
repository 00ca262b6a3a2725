package com.melnera.android.weproxy;

public interface AdblockWeProxyManager$HitADBRuleListener {
	/**
	 * Receives a string for each ad rule hit.
	 */
	void onHitRule(String s);
}
