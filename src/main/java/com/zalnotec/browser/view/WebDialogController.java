/*
 * Builds and shows the alert dialogs a tab's web view needs, using the given context. The SSL flow
 * is a chain: the warning can open the error's certificate, that dialog can open the page info,
 * and the page info can open a certificate again. The fields hold the latest dialog, view and
 * error of each step, so listeners given this controller can move between them. The HTTP prompt
 * hands the user's answer to listeners holding the auth handler, and saveHttpAuthCredentials
 * stores it.
 */
package com.zalnotec.browser.view;

import android.app.AlertDialog;
import android.content.Context;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.TabController;

/**
 * The dialogs a web page raises: the SSL warning and the certificate of an SSL error, the page
 * info with its certificate, and the HTTP authentication prompt.
 */
public class WebDialogController {

    private final Context context;
    final TabController controller;

    /**
     * Set each time a prompt is shown, replacing the previous one.
     */
    PromptDialog httpAuthDialog;

    /** The certificate of an SSL error, with what is needed to go back to its warning. */
    AlertDialog sslErrorDialog;
    WebView sslErrorView;
    SslErrorHandler sslErrorHandler;
    SslError sslError;

    /** The certificate of the page shown. */
    AlertDialog securityInfoDialog;
    View securityInfoView;

    /** The page info. */
    AlertDialog certificateDialog;
    View certificateView;

    public WebDialogController(Context context, TabController controller) {
        this.context = context;
        this.controller = controller;
    }

    /**
     * Static bridge that lets the page info's listener reach the private showCertificate.
     */
    static void access$6200(WebDialogController owner, Tab tab) {
        owner.showCertificate(tab);
    }

    /**
     * Asks the user for the name and password the host asks for in the realm.
     */
    public void showHttpAuthentication(Tab tab, HttpAuthHandler handler, String host, String realm) {
        httpAuthDialog = new PromptDialog(context, host, realm);
        // Both listeners get the handler, which answers the web view's request.
        httpAuthDialog.setConfirmListener(new HttpAuthProceedHandler(this, handler));
        httpAuthDialog.setCancelListener(new HttpAuthCancelListener(this, handler));
        httpAuthDialog.show();
    }

    final void saveHttpAuthCredentials(String host, String realm, String username, String password) {
        // Stored in the web view database under the pair of host and realm.
        WebViewDatabase.getInstance(context).setHttpAuthUsernamePassword(host, realm, username, password);
    }

    /**
     * The warning of an SSL error: go on to the page, look at its certificate, or go back.
     */
    public void showSslWarning(WebView view, SslErrorHandler handler, SslError error) {
        // One listener serves all three buttons and the cancel and carries the load's state, so
        // this dialog sets no fields.
        SslWarningListener listener = new SslWarningListener(this, view, handler, error);
        new AlertDialog.Builder(context)
                .setTitle(R.string.security_warning)
                .setMessage(R.string.ssl_warnings_header)
                .setPositiveButton(R.string.ssl_continue, listener)
                .setNeutralButton(R.string.view_certificate, listener)
                .setNegativeButton(R.string.ssl_go_back, listener)
                .setOnCancelListener(listener)
                .show();
    }

    /**
     * The certificate of an SSL error. Its buttons lead back to the warning or to the page info.
     */
    public void showSslErrorDialog(WebView view, SslErrorHandler handler, SslError error) {
        // Overwritten by each SSL error, so only the latest one is kept.
        sslErrorView = view;
        sslErrorHandler = handler;
        sslError = error;
        // The error's description is put above the certificate text.
        sslErrorDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.ssl_certificate)
                .setView(createCertificateView(error.getCertificate(), getErrorText(error)))
                .setPositiveButton(R.string.OK, new SslErrorProceedListener(this, view, handler, error))
                .setNeutralButton(R.string.page_info, new SslErrorLoadListener(this, error))
                .setOnCancelListener(new SslErrorCancelListener(this, view, handler, error))
                .show();
    }

    /**
     * The page's title and address. Shown from an SSL error, its buttons lead back to the error's
     * certificate.
     */
    public void showPageInfo(Tab tab, boolean fromSslError, String url) {
        if (tab == null) {
            return;
        }
        String title = tab.getTitle();
        // A null or empty url argument falls back to the tab's own url.
        String pageUrl = TextUtils.isEmpty(url) ? tab.getUrl() : url;
        TextView infoView = new TextView(context);
        // A null title or url becomes an empty string: a null title with the address x gives an
        // empty first line, then x.
        infoView.setText((title != null ? title : "") + "\n" + (pageUrl != null ? pageUrl : ""));
        certificateView = infoView;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.page_info)
                .setView(infoView)
                .setPositiveButton(R.string.OK, new ConfirmReloadListener(this, fromSslError))
                .setOnCancelListener(new CancelReloadListener(this, fromSslError));
        // The certificate button is offered after an SSL error, or when the tab's page has a
        // certificate.
        if (fromSslError || getCertificate(tab) != null) {
            builder.setNeutralButton(R.string.view_certificate,
                    new TabDialogClickListener(this, fromSslError, tab));
        }
        certificateDialog = builder.show();
    }

    private void showCertificate(Tab tab) {
        SslCertificate certificate = getCertificate(tab);
        // A page without a certificate gets no dialog.
        if (certificate == null) {
            return;
        }
        securityInfoView = createCertificateView(certificate, null);
        securityInfoDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.ssl_certificate)
                .setView(securityInfoView)
                .setPositiveButton(R.string.OK, new TabClickListener(this, tab))
                .setOnCancelListener(new TabCancelListener(this, tab))
                .show();
    }

    private SslCertificate getCertificate(Tab tab) {
        WebView webView = tab.getWebView();
        // Null when the tab has no web view or, as WebView.getCertificate does, when the page has
        // no certificate.
        return webView != null ? webView.getCertificate() : null;
    }

    private View createCertificateView(SslCertificate certificate, String errorText) {
        StringBuilder text = new StringBuilder();
        // Null for the page's own certificate, which then has no error line.
        if (errorText != null) {
            text.append(errorText).append('\n');
        }
        // A null certificate leaves only the error text, or an empty view.
        if (certificate != null) {
            // The lines come in this order: error text, subject name, issuer name, then the
            // validity dates joined by " - ".
            text.append(certificate.getIssuedTo().getDName()).append('\n')
                    .append(certificate.getIssuedBy().getDName()).append('\n')
                    .append(certificate.getValidNotBeforeDate()).append(" - ")
                    .append(certificate.getValidNotAfterDate());
        }
        TextView view = new TextView(context);
        view.setText(text.toString());
        return view;
    }

    private String getErrorText(SslError error) {
        // Only the primary error is shown; any other code, such as an invalid date, maps to the
        // unknown text.
        switch (error.getPrimaryError()) {
            case SslError.SSL_UNTRUSTED:
                return context.getString(R.string.ssl_untrusted);
            case SslError.SSL_IDMISMATCH:
                return context.getString(R.string.ssl_mismatch);
            case SslError.SSL_EXPIRED:
                return context.getString(R.string.ssl_expired);
            case SslError.SSL_NOTYETVALID:
                return context.getString(R.string.ssl_not_yet_valid);
            default:
                return context.getString(R.string.ssl_unknown);
        }
    }
}
