/*
 * Dialog button action that hands off to FavoritesPage by calling its startLoadThread.
 */
package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.extended.dialog.ButtonAction;

/**
 * Dialog button that deletes the checked favorites.
 */
class RefreshClickListener extends ButtonAction {
	/**
	 * The page whose startLoadThread runs when the button is pressed.
	 */
	final FavoritesPage outer;

	RefreshClickListener(FavoritesPage outer) {
		this.outer = outer;
	}

	@Override
	public void onAction(View v) {
		outer.startLoadThread();
	}
}
