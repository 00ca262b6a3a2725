/*
 * Button action that answers the held JsResult with confirm(), releasing the page script that
 * waits on the dialog.
 */
package com.zalnotec.browser.utils;

import android.view.View;
import android.webkit.JsResult;

import com.zalnotec.browser.extended.dialog.ButtonAction;

class JsConfirmClickListener extends ButtonAction {
	private JsResult result;
	
	JsConfirmClickListener(JsResult mResult) {
		result = mResult;
	}
	
	@Override
	public void onAction(View v) {
	    result.confirm();
	}
}
