/*
 * Runs when the HTTP authentication prompt is dismissed without credentials: it cancels the
 * pending auth request, stops the page load, refreshes the current tab and clears the owner's
 * reference to the dialog.
 */
package com.zalnotec.browser.view;

import android.webkit.HttpAuthHandler;

import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.TabManager;

class HttpAuthCancelListener implements ActionCallback {
    final WebDialogController owner;
    final HttpAuthHandler authHandler;

    HttpAuthCancelListener(WebDialogController owner, HttpAuthHandler authHandler) {
        this.owner = owner;
        this.authHandler = authHandler;
    }

    @Override
    public void execute() {
        this.authHandler.cancel();
        BrowserController.getInstance().stopLoading();
        TabManager.getInstance().updateCurrentTab();
        this.owner.httpAuthDialog = null;
    }
}
