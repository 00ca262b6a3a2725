/*
 * Handles a button click on the SSL error dialog just as SslErrorCancelListener handles a cancel:
 * the owner's saved SSL state is cleared and the captured error is handed back to the web view
 * client's onReceivedSslError.
 */
package com.zalnotec.browser.view;

import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

class SslErrorProceedListener implements DialogInterface.OnClickListener {
    final WebDialogController owner;
    final WebView webView;
    final SslErrorHandler sslHandler;
    final SslError sslError;

    SslErrorProceedListener(WebDialogController owner, WebView webView, SslErrorHandler sslHandler, SslError sslError) {
        this.owner = owner;
        this.webView = webView;
        this.sslHandler = sslHandler;
        this.sslError = sslError;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Owner state is cleared first; the call below casts webView to LYWebView, so this
        // listener must be built with that type, and it uses its own fields.
        this.owner.sslErrorDialog = null;
        this.owner.sslErrorView = null;
        this.owner.sslErrorHandler = null;
        this.owner.sslError = null;
        ((LYWebView)this.webView).getWebViewClient().onReceivedSslError(this.webView, this.sslHandler, this.sslError);
    }
}
