/*
 * Dialog action that opens the URL captured at construction in the offline web activity when its
 * button is pressed.
 */
package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.extended.dialog.ButtonAction;

class OpenUrlClickListener extends ButtonAction {
    OpenUrlClickListener(OfflineWebActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onAction(View view) {
        activity.openUrl(url);
    }

    final OfflineWebActivity activity;
    final String url;
}
