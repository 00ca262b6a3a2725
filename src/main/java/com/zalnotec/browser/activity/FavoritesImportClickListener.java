package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.extended.dialog.ButtonAction;

/**
 * Dialog button that starts the import thread.
 */
class FavoritesImportClickListener extends ButtonAction {
	final FavoritesView outer;

	FavoritesImportClickListener(FavoritesView outer) {
		this.outer = outer;
	}

	@Override
	public void onAction(View v) {
		outer.startImport();
	}
}
