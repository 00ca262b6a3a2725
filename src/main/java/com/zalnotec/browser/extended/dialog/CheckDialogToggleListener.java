/*
 * When the label is clicked, this flips the dialog's checked flag and applies it to the checkbox,
 * whose change listener then stores the same value again.
 */
package com.zalnotec.browser.extended.dialog;

import android.view.View;

class CheckDialogToggleListener implements View.OnClickListener {

    final CheckDialog owner;

    CheckDialogToggleListener(final CheckDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(final View v) {
        owner.checked = !owner.checked;
        owner.checkBox.setChecked(owner.checked);
    }
}
