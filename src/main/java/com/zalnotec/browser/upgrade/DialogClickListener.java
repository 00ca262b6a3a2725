/*
 * Click handler for the upgrade dialog's confirm button: it runs positiveAction when one is set,
 * then always dismisses the dialog.
 */
package com.zalnotec.browser.upgrade;

import android.view.View;

class DialogClickListener implements View.OnClickListener {
    final UpgradeDialogView dialog;

    DialogClickListener(UpgradeDialogView dialogView) {
        dialog = dialogView;
    }

    @Override
    public void onClick(View v) {
        if (dialog.positiveAction != null) {
            dialog.positiveAction.onAction(v);
        }
        dialog.dialog.dismiss();
    }
}
