/*
 * Reports confirmation by passing the owning PromptDialog's two stored values and its two current
 * input texts to its confirm callback.
 */
package com.zalnotec.browser.view;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {

	final PromptDialog owner;

	DialogConfirmListener(PromptDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (owner.confirmListener != null) {
			// The texts are read at click time, so they hold whatever the user typed last.
			owner.confirmListener.onSearch(owner.firstValue, owner.secondValue, owner.getFirstText(), owner.getSecondText());
		}
	}
}
