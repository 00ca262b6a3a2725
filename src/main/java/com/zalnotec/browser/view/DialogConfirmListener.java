package com.zalnotec.browser.view;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {

	final DialogHolder owner;

	DialogConfirmListener(DialogHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (owner.searchTermCallback != null) {
			// The four values are passed in the order term, path, lower rent, upper rent.
			owner.searchTermCallback.onSearch(owner.firstValue, owner.secondValue, owner.thirdValue(), owner.fourthValue());
		}
	}
}
