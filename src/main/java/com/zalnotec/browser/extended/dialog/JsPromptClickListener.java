/*
 * Answers a JavaScript prompt: cancel runs the dialog's negative action, then cancels the result;
 * confirm runs the positive action, then confirms with the trimmed input.
 */
package com.zalnotec.browser.extended.dialog;

import android.view.View;

import com.zalnotec.browser.R;

class JsPromptClickListener implements View.OnClickListener {

    final JsPromptDialog dialog;

    JsPromptClickListener(JsPromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cancel_button:
            if (dialog.negativeAction != null) {
                dialog.negativeAction.onAction(v);
            }

            if (dialog.result != null) {
                dialog.result.cancel();
            }

            break;
        case R.id.confirm_button:
            if (dialog.positiveAction != null) {
                dialog.positiveAction.onAction(v);
            }

            if (dialog.result != null && dialog.inputView != null) {
                // Leading and trailing spaces are dropped before the page receives the value.
                String value = dialog.inputView.getText().toString().trim();
                dialog.result.confirm(value);
            }
            break;
        default:
            break;

        }

        // Every click, including other ids, closes the dialog after the result has been handled.
        dialog.dialog.dismiss();
    }
}
