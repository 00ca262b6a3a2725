/*
 * Keeps the text input dialog's OK button enabled only for a usable name. On each edit it checks
 * the text against a pattern of characters barred from file names, and it shows a toast when a
 * barred character is typed. It reads the creator's stored text, dialog and context, and it
 * toggles the positive button of that AlertDialog.
 */
package com.zalnotec.browser.downloadtrace;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.zalnotec.browser.R;

class InputNameWatcher implements TextWatcher {

    /**
     * Matches names containing a character that is not allowed in file names.
     */
    private static final String ILLEGAL_NAME_PATTERN = ".*[/\\\\:*?\"<>|'].*";

    final TextInputDialogCreator owner;

    InputNameWatcher(TextInputDialogCreator Creator) {
        this.owner = Creator;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The creator's stored text is checked first. If it holds a barred character, OK stays
        // disabled whatever was just typed.
        if (!TextUtils.isEmpty(owner.text)
                && owner.text.matches(ILLEGAL_NAME_PATTERN)) {
            (((AlertDialog) owner.dialog).getButton(AlertDialog.BUTTON_POSITIVE))
                    .setEnabled(false);
        } else if ((s.toString().length() > 0)
                && (!s.toString().matches(ILLEGAL_NAME_PATTERN))) {
            // A non-empty name made only of whitespace, such as three spaces, passes the pattern
            // but still disables OK.
            if (s.toString().trim().length() == 0) {
                (((AlertDialog) owner.dialog).getButton(AlertDialog.BUTTON_POSITIVE))
                        .setEnabled(false);
            } else {
                (((AlertDialog) owner.dialog).getButton(AlertDialog.BUTTON_POSITIVE))
                        .setEnabled(true);
            }
        } else {
            // This branch is reached for empty input or for input with a barred character. The
            // toast shows only in the second case, for example when a/b is typed.
            if (s.toString().matches(ILLEGAL_NAME_PATTERN)) {
                Toast.makeText(
                        owner.context,
                        owner.context.
                        getString(R.string.illega_file_input_dialog_message),
                         Toast.LENGTH_SHORT).show();
            }
            (((AlertDialog) owner.dialog).getButton(AlertDialog.BUTTON_POSITIVE))
                    .setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }
}
