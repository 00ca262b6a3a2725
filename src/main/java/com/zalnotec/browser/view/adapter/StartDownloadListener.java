/*
 * Confirm action for the dialog DownloadButtonListener opens under network type 2; confirming
 * calls startTask.
 */
package com.zalnotec.browser.view.adapter;

import android.view.View;

import com.zalnotec.browser.extended.dialog.ButtonAction;

class StartDownloadListener extends ButtonAction {
    final DownloadButtonListener outer;

    StartDownloadListener(DownloadButtonListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAction(View widget) {
        outer.startTask();
    }
}
