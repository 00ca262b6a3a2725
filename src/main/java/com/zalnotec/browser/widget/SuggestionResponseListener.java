/*
 * Handles a successful Volley suggestion response. onResponse passes the list to
 * onSuggestionsLoaded, which calls the owner's refreshFilter, the same step the error listener
 * takes.
 */
package com.zalnotec.browser.widget;

import com.android.volley.Response;
import com.zalnotec.browser.model.data.KeyValueItem;

import java.util.List;

class SuggestionResponseListener
  implements Response.Listener<List<KeyValueItem>>
{
  SuggestionResponseListener(UrlInputView view){
	  owner =view;
  }
  public void onResponse(List<KeyValueItem> suggestions)
  {
    onSuggestionsLoaded(suggestions);
  }

  public void onSuggestionsLoaded(List<KeyValueItem> suggestions)
  {

    this.owner.refreshFilter();
  }
  
  final UrlInputView	owner;
}
