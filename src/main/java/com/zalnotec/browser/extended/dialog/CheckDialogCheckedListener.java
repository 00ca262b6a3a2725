/*
 * Mirrors the checkbox state into the dialog's checked flag. The button listener passes that flag
 * to the chosen action.
 */
package com.zalnotec.browser.extended.dialog;

import android.widget.CompoundButton;

class CheckDialogCheckedListener
        implements CompoundButton.OnCheckedChangeListener {

    final CheckDialog owner;

    CheckDialogCheckedListener(final CheckDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView,
                                 final boolean isChecked) {
        owner.checked = isChecked;
    }
}
