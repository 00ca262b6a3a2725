package com.zalnotec.browser.widget;

import com.android.volley.Response;
import com.zalnotec.browser.model.KeyValueInfo;

import java.util.List;

class SuggestionResponseListener
  implements Response.Listener<List<KeyValueInfo>>
{
  SuggestionResponseListener(UrlInputView view){
	  owner =view;
  }
  /**
   * The suggestion list itself is not used; a reply only triggers a filter refresh.
   */
  public void onResponse(List<KeyValueInfo> suggestions)
  {
    onSuggestionsLoaded(suggestions);
  }

  public void onSuggestionsLoaded(List<KeyValueInfo> suggestions)
  {

    this.owner.refreshFilter();
  }
  
  final UrlInputView	owner;
}
