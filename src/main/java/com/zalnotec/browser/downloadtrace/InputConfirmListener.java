/*
 * Positive-button handler for the text input dialog. It copies the raw typed text into the creator
 * and closes the dialog only when the validator accepts the trimmed text.
 */
package com.zalnotec.browser.downloadtrace;

import android.content.DialogInterface;

class InputConfirmListener implements DialogInterface.OnClickListener {

    final TextInputDialogCreator owner;

    InputConfirmListener(TextInputDialogCreator Creator) {
        this.owner = Creator;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.text = owner.editText.getText().toString();
        boolean isValid = owner.listener.validate(owner.text.trim());
        if (isValid) {
            dialog.dismiss();
        }
    }
}
