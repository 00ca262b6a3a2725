package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.extended.dialog.ButtonAction;

/**
 * Dialog button that starts the export thread.
 */
class FavoritesExportClickListener extends ButtonAction {
	final FavoritesView outer;

	FavoritesExportClickListener(FavoritesView outer) {
		this.outer = outer;
	}

	@Override
	public void onAction(View v) {
		outer.startExport();
	}
}
