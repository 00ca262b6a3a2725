package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.extended.dialog.ButtonAction;

/**
 * Confirm dialog button that starts the thread deleting the checked entries.
 */
class FavoritesImportClickListener extends ButtonAction {
	final FavoritesView outer;

	FavoritesImportClickListener(FavoritesView outer) {
		this.outer = outer;
	}

	@Override
	public void onAction(View v) {
		outer.startDeleteChecked();
	}
}
