/*
 * Pushes the owner's current hot site list into its adapter; LoadHotSitesTask fills that field
 * first.
 */
package com.zalnotec.browser.view;

class ShowHotSitesTask implements Runnable {

    final HotSiteLayout owner;

    ShowHotSitesTask(HotSiteLayout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hotSiteAdapter.setItems(owner.hotSites);
    }
}
