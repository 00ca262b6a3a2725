/*
 * Passes single suggestion results from the suggestion sources to the adapter's handler, which
 * runs on the main thread.
 */
package com.zalnotec.browser.view.adapter;

import com.zalnotec.browser.model.data.SuggestBean;
import com.zalnotec.browser.utils.SuggestItemCallback;

/**
 * Takes single suggestions from the sources, which may call from any thread, and hands them to the
 * adapter's handler: 302 carries the suggestion, 303 empties the list.
 */
class SuggestCallback implements SuggestItemCallback {
    final SuggestionAdapter adapter;

    SuggestCallback(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuggestionSelected(SuggestBean suggestion) {
        // A null suggestion is dropped, so the handler's message 302 always carries a bean.
        if (suggestion != null) {
            // The suggestion goes in the message's obj field, where the handler reads it back as a
            // SuggestBean.
            adapter.handler.obtainMessage(302, suggestion).sendToTarget();
        }
    }

    @Override
    public void onCleared() {
        adapter.handler.sendEmptyMessage(303);
    }
}
