/*
 * After every edit of the city search field, refreshes its delete icon. The before-change and
 * on-change callbacks do nothing.
 */
package com.zalnotec.browser.view;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final CitySearchEditTextWithDel editText;

    SearchTextWatcher(CitySearchEditTextWithDel editText) {
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        editText.updateDeleteIcon();
    }
}
