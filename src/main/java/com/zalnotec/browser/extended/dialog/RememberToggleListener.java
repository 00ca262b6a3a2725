/*
 * Flips the dialog's remember flag on click and pushes the new value into the checkbox, so the
 * flag and the box stay in step.
 */
package com.zalnotec.browser.extended.dialog;

import android.view.View;

class RememberToggleListener implements View.OnClickListener {

    final GeolocationDialog dialog;

    RememberToggleListener(GeolocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.checked = !dialog.checked;
        dialog.checkBox.setChecked(dialog.checked);
    }
}
