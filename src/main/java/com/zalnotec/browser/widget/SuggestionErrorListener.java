/*
 * Handles a failed Volley suggestion request by refreshing the owner's filter, the same step taken
 * on success.
 */
package com.zalnotec.browser.widget;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SuggestionErrorListener
  implements Response.ErrorListener
{
	SuggestionErrorListener(UrlInputView view){
		owner =view;
	}
  public void onErrorResponse(VolleyError error)
  {
    this.owner.refreshFilter();
  }
  final UrlInputView	owner;
}
