/*
 * When the dialog is cancelled, for example by the back key, calls cancel() on the held JsResult.
 */
package com.zalnotec.browser.utils;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsCancelOnCancelListener implements DialogInterface.OnCancelListener {
	private JsResult result;
	
	JsCancelOnCancelListener(JsResult mResult) {
		result = mResult;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
	    result.cancel();
	}
}
