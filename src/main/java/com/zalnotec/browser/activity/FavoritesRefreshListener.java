/*
 * Forwards each onRefresh call to the favorites activity's requestRefresh, ignoring where the call
 * came from.
 */
package com.zalnotec.browser.activity;

class FavoritesRefreshListener
        implements RefreshListener {
    final FavoritesActivity activity;

    FavoritesRefreshListener(FavoritesActivity paramFavoritesActivity) {
        this.activity = paramFavoritesActivity;
    }

    @Override
    public void onRefresh() {
        this.activity.requestRefresh();
    }
}
