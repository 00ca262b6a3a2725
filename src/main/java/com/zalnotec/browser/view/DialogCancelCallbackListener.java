package com.zalnotec.browser.view;

import android.content.DialogInterface;

class DialogCancelCallbackListener implements DialogInterface.OnCancelListener {

	final DialogHolder owner;

	DialogCancelCallbackListener(DialogHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

		// Cancelling the dialog runs the cancel callback if one is set.
		if (owner.cancelCallback != null) {
			owner.cancelCallback.execute();
		}
	}
}
