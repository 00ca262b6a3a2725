/*
 * Validates LYValidatorEditText input on every change. Empty or blank text reports errorHint,
 * newly inserted text without emoji clears the error, and inserted text with emoji shows
 * lengthHint.
 */
package com.zalnotec.browser.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zalnotec.browser.utils.FormatUtils;

class ValidatorTextWatcher implements TextWatcher {

    final LYValidatorEditText	owner;

    ValidatorTextWatcher(LYValidatorEditText editText) {
		owner = editText;
	}

	@Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Blank-only text, such as spaces, is treated the same as empty text.
        if (s == null || s.length() == 0 || FormatUtils.isBlank(s.toString())) {
            owner.errorListener.onError(owner.errorHint);
        }  else if (TextUtils.isEmpty(s) || !owner.containsEmoji(s.subSequence(start, start + count).toString())) {
            owner.clearError();
        } else {
            owner.showError(owner.lengthHint);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
