package com.zalnotec.browser.activity;

/**
 * Deletes the checked bookmarks of the adapter.
 */
class ReloadThread extends Thread {
	final FavoritesPage outer;

	ReloadThread(FavoritesPage outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.adapter.deleteChecked();
	}
}
