/*
 * Open button of DownloadHandler's open-or-save dialog: it keeps the url and intent and, when
 * pressed, hands them to openWithCookies, which attaches the page cookies and starts the external
 * app.
 */
package com.zalnotec.browser.view;

import android.content.Intent;
import android.view.View;

import com.zalnotec.browser.extended.dialog.ButtonAction;

/**
 * Title: OpenIntentClickListener.java
 */
class OpenIntentClickListener extends ButtonAction {

    final String url;
    final Intent intent;
    final DownloadHandler handler;

    OpenIntentClickListener(DownloadHandler downloadHandler,
                            String url, Intent intent) {
        this.handler = downloadHandler;
        this.url = url;
        this.intent = intent;
    }

    @Override
    public void onAction(View view) {
        handler.openWithCookies(url, intent);
    }
}
