/*
 * Adapts a BrowserUrlInputView to InputTextAccessor. Reads return the view's current text, writes
 * go to setOperationImgLevel, and filtering goes through the view's own filter.
 */
package com.zalnotec.browser.widget;

class BrowserInputTextAccessor implements InputTextAccessor {

    BrowserInputTextAccessor(BrowserUrlInputView view) {
		owner = view;
	}

	@Override
    public void setText(String s) {
		// setText does not call a text setter here; s goes only to setOperationImgLevel.
		owner.setOperationImgLevel(s);
    }

    @Override
    public String getText() {
        return owner.getText().toString();
    }

    @Override
    public void applyFilter(String text) {
        owner.getFilter().filter(text);
    }
    
    final BrowserUrlInputView	owner;

}
