/*
 * Forwards the error view's reload request to the tab, whose reload removes the error view before
 * loading again.
 */
package com.zalnotec.browser.view;

/**
 * The reload button of the load-error page loads the tab's page again.
 */
class WebTabReloadListener implements ReloadListener {

    final WebTab owner;

    WebTabReloadListener(WebTab owner) {
        this.owner = owner;
    }

    @Override
    public void onReload() {
        owner.reload();
    }
}
