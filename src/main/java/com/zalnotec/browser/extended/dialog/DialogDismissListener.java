/*
 * On dismiss, removes the dialog from DialogStack; a dismissed dialog that is not a BaseDialog is
 * ignored.
 */
package com.zalnotec.browser.extended.dialog;

import android.content.DialogInterface;

import com.zalnotec.browser.utils.DialogStack;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dialogInterface instanceof BaseDialog)
            DialogStack.getInstance()
                    .remove((BaseDialog) dialogInterface);
    }
}
