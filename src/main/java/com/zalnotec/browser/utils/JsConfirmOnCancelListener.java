/*
 * Treats cancelling the dialog as acceptance: onCancel calls confirm() on the held JsResult rather
 * than cancel().
 */
package com.zalnotec.browser.utils;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOnCancelListener implements DialogInterface.OnCancelListener {
	private JsResult result;
	
	JsConfirmOnCancelListener(JsResult mResult) {
		result = mResult;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
	    result.confirm();
	}
}
