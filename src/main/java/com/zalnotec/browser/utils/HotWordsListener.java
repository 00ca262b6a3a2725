/*
 * Callbacks from HotWordsManager: loaded for local results posted on its handler, updated after a
 * network response, and error when the request fails.
 */
package com.zalnotec.browser.utils;

import com.android.volley.VolleyError;
import com.zalnotec.browser.extended.share.ShareContent;

import java.util.List;

public interface HotWordsListener {

    void onSuggestionsLoaded(List<ShareContent> suggestions);

    void onSuggestionsUpdated(List<ShareContent> suggestions);

    void onError(VolleyError error);
}
