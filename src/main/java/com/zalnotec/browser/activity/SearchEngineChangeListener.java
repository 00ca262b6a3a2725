/*
 * Dialog action for the search engine list. The chosen index is logged as a label and stored in
 * BrowserSettings, and the settings screen is refreshed to show it.
 */
package com.zalnotec.browser.activity;

import com.zalnotec.browser.extended.dialog.ButtonAction;
import com.zalnotec.browser.utils.BrowserSettings;
import com.zalnotec.browser.utils.StatisticsHelper;

class SearchEngineChangeListener extends ButtonAction {
	SearchEngineChangeListener(SettingClickListener handler) {
		this.handler = handler;
	}

	@Override
	public void onActionId(int param) {
		StatisticsHelper.onEventLabel(handler.activity.context, "settings_searchengine_change",
				String.valueOf(param));
		BrowserSettings.setSearchEngineIndex(param);
		handler.activity.refreshSearchEngine();
	}

	final SettingClickListener handler;
}
