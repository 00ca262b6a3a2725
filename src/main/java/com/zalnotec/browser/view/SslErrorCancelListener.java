/*
 * When the SSL error dialog is cancelled, the owner's saved dialog, view, handler and error are
 * cleared, and the error this listener captured is passed back to the web view's client through
 * onReceivedSslError.
 */
package com.zalnotec.browser.view;

import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

class SslErrorCancelListener implements DialogInterface.OnCancelListener {
    final WebDialogController owner;
    final WebView webView;
    final SslErrorHandler sslHandler;
    final SslError sslError;

    SslErrorCancelListener(WebDialogController owner, WebView webView, SslErrorHandler sslHandler, SslError sslError) {
        this.owner = owner;
        this.webView = webView;
        this.sslHandler = sslHandler;
        this.sslError = sslError;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The owner's fields are cleared first, so the call below relies on this listener's own
        // copies, which stay set.
        this.owner.sslErrorDialog = null;
        this.owner.sslErrorView = null;
        this.owner.sslErrorHandler = null;
        this.owner.sslError = null;
        ((LYWebView)this.webView).getWebViewClient().onReceivedSslError(this.webView, this.sslHandler, this.sslError);
    }
}
