package com.zalnotec.browser.activity;

/**
 * Deletes the checked entries off the UI thread.
 */
class FavoritesImportThread extends Thread {
	final FavoritesView outer;

	FavoritesImportThread(FavoritesView outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.adapter.deleteCheckedEntries();
	}
}
