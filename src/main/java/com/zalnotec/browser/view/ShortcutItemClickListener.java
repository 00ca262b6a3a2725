/*
 * Routes clicks from the shortcut input row to its owner, by view id.
 */
package com.zalnotec.browser.view;

import android.view.View;

import com.zalnotec.browser.R;

/**
 * The paste button pastes the clipboard; any other shortcut sends its own label.
 */
class ShortcutItemClickListener implements View.OnClickListener {
    final ShortcutInputView owner;

    ShortcutItemClickListener(ShortcutInputView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shortcut_paste) {
            owner.pasteFromClipboard();
        } else {
            // Every other view is passed on as it is, so the owner reads the label from the
            // clicked view.
            owner.onPasteClick(v);
        }
    }
}
