/*
 * Runs the owning PromptDialog's cancel callback when the dialog button this listener is attached
 * to is clicked, and does nothing if none is set.
 */
package com.zalnotec.browser.view;

import android.content.DialogInterface;

class DialogClickCallbackListener implements DialogInterface.OnClickListener {

	final PromptDialog owner;

	DialogClickCallbackListener(PromptDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (owner.cancelListener != null) {
			owner.cancelListener.execute();
		}
	}
}
