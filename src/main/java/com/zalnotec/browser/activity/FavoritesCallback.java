/*
 * RefreshListener that forwards each refresh request to the child activity's requestRefresh.
 */
package com.zalnotec.browser.activity;

class FavoritesCallback implements RefreshListener {
    final BookMarkChildActivity activity;

    FavoritesCallback(BookMarkChildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.requestRefresh();
    }
}
