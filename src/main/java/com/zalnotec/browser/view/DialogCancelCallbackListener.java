/*
 * Runs the owning PromptDialog's cancel callback when the dialog is cancelled, and does nothing if
 * no callback is set.
 */
package com.zalnotec.browser.view;

import android.content.DialogInterface;

class DialogCancelCallbackListener implements DialogInterface.OnCancelListener {

	final PromptDialog owner;

	DialogCancelCallbackListener(PromptDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

		// The callback field is read at cancel time, so a callback set after this listener is
		// attached still runs.
		if (owner.cancelListener != null) {
			owner.cancelListener.execute();
		}
	}
}
