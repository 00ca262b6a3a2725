/*
 * Removes a dismissed dialog from the shared DialogStack when it is a BaseDialog; other
 * DialogInterface types are ignored.
 */
package com.zalnotec.browser.utils;

import android.content.DialogInterface;

import com.zalnotec.browser.extended.dialog.BaseDialog;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialog instanceof BaseDialog) {
            DialogStack.getInstance().remove((BaseDialog) dialog);
        }
    }
}
