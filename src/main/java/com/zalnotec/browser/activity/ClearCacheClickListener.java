/*
 * Dialog action used by the recovery confirmation. Pressing its button calls restoreSettings() on
 * the settings activity, reached through the owning click listener.
 */
package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.extended.dialog.ButtonAction;

class ClearCacheClickListener extends ButtonAction {
	ClearCacheClickListener(SettingClickListener handler) {
		this.handler = handler;
	}

	@Override
	public void onAction(View view) {
		handler.activity.restoreSettings();
	}

	final SettingClickListener handler;
}
