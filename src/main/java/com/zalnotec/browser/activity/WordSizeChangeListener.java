/*
 * Dialog action for the font size. It logs the chosen index and stores it in BrowserSettings. It
 * then has the settings activity refresh its font size display and apply the size.
 */
package com.zalnotec.browser.activity;

import com.zalnotec.browser.extended.dialog.ButtonAction;
import com.zalnotec.browser.utils.BrowserSettings;
import com.zalnotec.browser.utils.StatisticsHelper;

class WordSizeChangeListener extends ButtonAction {
	WordSizeChangeListener(SettingClickListener handler) {
		this.handler = handler;
	}

	@Override
	public void onActionId(int i) {
		StatisticsHelper.onEventLabel(handler.activity.context, "settings_wordsize_change",
				String.valueOf(i));
		BrowserSettings.setFontSizeIndex(i);
		handler.activity.refreshFontSize();
		handler.activity.applyFontSize(i);
	}

	final SettingClickListener handler;
}
