package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.extended.dialog.ButtonAction;

/**
 * Clear-history dialog button that starts the thread clearing the history.
 */
class FavoritesExportClickListener extends ButtonAction {
	final FavoritesView outer;

	FavoritesExportClickListener(FavoritesView outer) {
		this.outer = outer;
	}

	@Override
	public void onAction(View v) {
		outer.startClearHistory();
	}
}
