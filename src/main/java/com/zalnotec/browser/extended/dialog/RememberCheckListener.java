/*
 * Keeps the dialog's checked field equal to the remember checkbox whenever the box changes state.
 */
package com.zalnotec.browser.extended.dialog;

import android.widget.CompoundButton;

class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {

    final GeolocationDialog  dialog;

    RememberCheckListener(GeolocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialog.checked = isChecked;
    }
}
