/*
 * Passes a chosen suggestion straight to the owning UrlInputView's onSuggestItemClick, without
 * checking it for null.
 */
package com.zalnotec.browser.widget;

import com.zalnotec.browser.model.data.SuggestBean;

class SuggestSelectListener
  implements SuggestSelectCallback
{
	SuggestSelectListener(UrlInputView view){
		owner =view;
	}
  public void onSuggestionSelected(SuggestBean suggestBean)
  {
    this.owner.onSuggestItemClick(suggestBean);
  }
  final UrlInputView	owner;
}
