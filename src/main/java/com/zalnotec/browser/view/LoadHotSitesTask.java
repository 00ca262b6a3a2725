/*
 * Background step that reads hot sites from the database into the owner's field and then asks the
 * owner to update the UI.
 */
package com.zalnotec.browser.view;

class LoadHotSitesTask implements Runnable {
    final HotSiteLayout owner;

    LoadHotSitesTask(HotSiteLayout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hotSites = owner.getHotSiteFromDB();
        owner.updateHotSitesOnUi();
    }
}
