/*
 * Takes host, realm, username and password from the auth prompt through onSearch and stores them
 * through the owner first. It then answers the pending request with the same username and password
 * and forgets the dialog.
 */
package com.zalnotec.browser.view;

import android.webkit.HttpAuthHandler;

class HttpAuthProceedHandler implements SearchTermCallback {
    final WebDialogController owner;
    final HttpAuthHandler authHandler;

    HttpAuthProceedHandler(WebDialogController owner, HttpAuthHandler authHandler) {
        this.owner = owner;
        this.authHandler = authHandler;
    }

    @Override
    public void onSearch(String host, String realm, String username, String password) {
        this.owner.saveHttpAuthCredentials(host, realm, username, password);
        this.authHandler.proceed(username, password);
        this.owner.httpAuthDialog = null;
    }
}
