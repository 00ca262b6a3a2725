/*
 * Connects a web view's error actions to its tab: the primary action shows the tab's error view,
 * and the secondary removes it.
 */
package com.zalnotec.browser.view;

/**
 * Shows the tab's load-error page when a load fails and takes it away when a load completes.
 */
class WebTabErrorListener implements ErrorActionListener {

    final WebTab owner;

    WebTabErrorListener(WebTab owner) {
        this.owner = owner;
    }

    @Override
    public void onPrimaryAction() {
        owner.showErrorView();
    }

    @Override
    public void onSecondaryAction() {
        owner.hideErrorView();
    }
}
