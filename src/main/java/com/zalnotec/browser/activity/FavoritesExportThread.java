package com.zalnotec.browser.activity;

/**
 * Deletes every history entry off the UI thread.
 */
class FavoritesExportThread extends Thread {
	final FavoritesView outer;

	FavoritesExportThread(FavoritesView outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.adapter.deleteAllEntries();
	}
}
