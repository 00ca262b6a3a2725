/*
 * Button action for a JavaScript dialog that calls confirm() on the JsResult it holds, reporting
 * acceptance to WebView.
 */
package com.zalnotec.browser.utils;

import android.view.View;
import android.webkit.JsResult;

import com.zalnotec.browser.extended.dialog.ButtonAction;

class JsAltConfirmClickListener extends ButtonAction {
	private JsResult result;
	
	JsAltConfirmClickListener(JsResult mResult){
		result = mResult;
	}
	
	@Override
	public void onAction(View v) {
	    result.confirm();
	}
}
