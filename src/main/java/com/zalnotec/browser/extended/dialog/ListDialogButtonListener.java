/*
 * Confirm handler for the list dialog. It passes the last selected index to the positive action,
 * if one is set, and then closes the dialog.
 */
package com.zalnotec.browser.extended.dialog;

import android.view.View;

class ListDialogButtonListener implements View.OnClickListener {

    final ListDialog owner;

    ListDialogButtonListener(final ListDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(final View v) {
        if (owner.positiveAction != null) {
            owner.positiveAction.onActionId(owner.selectedIndex);
        }
        owner.dialog.dismiss();
    }
}
