/*
 * Single no-argument notification hook, accepted by BaseSuggestView.setCallback.
 */
package com.zalnotec.browser.view.adapter;

public interface Callback {

	public void onCallback();
}
