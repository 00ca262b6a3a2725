/*
 * Makes the keyboard's Done action confirm the owning PromptDialog by clicking its positive
 * button, so both paths run the same confirm handling.
 */
package com.zalnotec.browser.view;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class DialogEditorActionListener implements TextView.OnEditorActionListener {

	final PromptDialog owner;

	DialogEditorActionListener(PromptDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		// Returning true consumes Done; any other action returns false and keeps its default
		// behaviour.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			owner.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			return true;
		}
		return false;
	}
}
