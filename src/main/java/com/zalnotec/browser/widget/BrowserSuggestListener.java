/*
 * Relays suggestion-adapter callbacks to a BrowserUrlInputView. A chosen suggestion of type 4
 * fills the input and is then handled as an item click, and loading changes toggle the prompt
 * view's search-history top area.
 */
package com.zalnotec.browser.widget;

import com.zalnotec.browser.model.data.SuggestBean;
import com.zalnotec.browser.view.adapter.AdapterCallback;

class BrowserSuggestListener implements AdapterCallback {
	BrowserSuggestListener(BrowserUrlInputView view){
		owner =view;
	}
	@Override
	public void onSuggestSelected(SuggestBean suggestBean, int type) {
        // Null suggestions are ignored, whatever the type.
        if (suggestBean == null) {
            return;
        }
        // Only type 4 does anything; every other type is dropped.
        switch (type) {
            case 4:
                owner.setInputText(suggestBean);
                owner.onSuggestItemClick(suggestBean);
                break;
            default:
                break;
        }
	}

	@Override
	public void onLoadingChanged(boolean isShowLoading) {
		 // isShowLoading is passed unchanged as the visibility flag.
		 owner.promptView.setSearchHistoryTopVisibility(isShowLoading);
	}
	
	final BrowserUrlInputView	owner;

}
