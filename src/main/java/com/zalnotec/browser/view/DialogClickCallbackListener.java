package com.zalnotec.browser.view;

import android.content.DialogInterface;

class DialogClickCallbackListener implements DialogInterface.OnClickListener {

	final DialogHolder owner;

	DialogClickCallbackListener(DialogHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// A button click here runs the cancel callback, not a confirm action.
		if (owner.cancelCallback != null) {
			owner.cancelCallback.execute();
		}
	}
}
