/*
 * Passes a failed hot-word request to the onError of every non-null listener. It then clears the
 * manager's loading flag so that a later fetch can send a new request.
 */
package com.zalnotec.browser.utils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class SuggestErrorListener implements ErrorListener {

    final HotWordsManager manager;

    SuggestErrorListener(HotWordsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        for (int i = 0; i < manager.listeners.size(); i++) {
            HotWordsListener listener = manager.listeners.get(i);
            if (listener != null) {
                listener.onError(volleyError);
            }
        }
        manager.loading.set(false);
    }

}
