/*
 * Answers the SSL warning dialog for one load and holds its web view, handler and error. Each
 * button ends in proceed or cancel on the handler, except the certificate button, which passes
 * everything to the controller's certificate dialog.
 */
package com.zalnotec.browser.view;

import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * The buttons of the SSL warning: going on loads the page with a bad certificate, viewing shows
 * the certificate, going back or cancelling stops the load.
 */
class SslWarningListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    final WebDialogController owner;
    final WebView webView;
    final SslErrorHandler sslHandler;
    final SslError sslError;

    SslWarningListener(WebDialogController owner, WebView webView, SslErrorHandler sslHandler, SslError sslError) {
        this.owner = owner;
        this.webView = webView;
        this.sslHandler = sslHandler;
        this.sslError = sslError;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                sslHandler.proceed();
                // Only a LYWebView records the bad-certificate state; other web views just
                // proceed.
                if (webView instanceof LYWebView) {
                    ((LYWebView) webView).setSecurityState(PageState.SecurityState.SECURITY_STATE_BAD_CERTIFICATE);
                }
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                // The handler is left unanswered here; the listeners of the certificate dialog
                // receive it.
                owner.showSslErrorDialog(webView, sslHandler, sslError);
                break;
            default:
                // The negative button and any other value cancel.
                sslHandler.cancel();
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        sslHandler.cancel();
    }
}
