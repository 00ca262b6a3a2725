package com.zalnotec.browser.activity;

/**
 * Reloads the adapter on a background thread.
 */
class ReloadThread extends Thread {
	final FavoritesPage outer;

	ReloadThread(FavoritesPage outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.adapter.reload();
	}
}
