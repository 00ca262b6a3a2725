/*
 * Button action that answers the held JsResult with cancel(), so a JavaScript confirm or prompt
 * resolves as declined.
 */
package com.zalnotec.browser.utils;

import android.view.View;
import android.webkit.JsResult;

import com.zalnotec.browser.extended.dialog.ButtonAction;

class JsCancelClickListener extends ButtonAction {
	private JsResult result;
	
	JsCancelClickListener(JsResult mResult) {
		result = mResult;
	}
	
	@Override
	public void onAction(View v) {
	    result.cancel();
	}
}
