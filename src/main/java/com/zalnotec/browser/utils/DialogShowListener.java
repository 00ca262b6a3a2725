/*
 * Adds a dialog to the shared DialogStack when it is shown, if it is a BaseDialog;
 * DialogDismissListener undoes this.
 */
package com.zalnotec.browser.utils;

import android.content.DialogInterface;

import com.zalnotec.browser.extended.dialog.BaseDialog;

class DialogShowListener implements DialogInterface.OnShowListener {
    
    @Override
    public void onShow(DialogInterface dialog) {
        if (dialog instanceof BaseDialog) {
            DialogStack.getInstance().add((BaseDialog) dialog);
        }
    }
}
