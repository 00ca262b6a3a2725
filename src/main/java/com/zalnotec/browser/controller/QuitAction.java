/*
 * Button callback whose action asks the BrowserController singleton to quit; the clicked view is
 * not read.
 */
package com.zalnotec.browser.controller;

import android.view.View;

import com.zalnotec.browser.extended.dialog.ButtonAction;

/**
 * The confirm button of the quit dialog.
 */
class QuitAction extends ButtonAction {

    @Override
    public void onAction(View view) {
        BrowserController.getInstance().quit();
    }
}
