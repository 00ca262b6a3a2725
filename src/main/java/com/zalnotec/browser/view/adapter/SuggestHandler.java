/*
 * Main-thread side of the suggestion lookup. Loaders on other threads post messages here. Each
 * message either replaces the whole suggestion list, merges one suggestion into it, or refreshes
 * it. After every message the host listener learns whether the list is now empty.
 */
package com.zalnotec.browser.view.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalnotec.browser.model.data.SuggestBean;

import java.util.List;

/**
 * Applies the loaded suggestions on the main thread. 300 carries the new list and 301 empties it
 * (MatchWordsListenerImpl); 302 carries one suggestion, which replaces the row of the same kind or
 * is added when there is none, and 303 empties the list (SuggestCallback).
 */
class SuggestHandler extends Handler {
    private static final int MSG_MATCH_RESULT = 300;
    private static final int MSG_MATCH_EMPTY = 301;
    private static final int MSG_ITEM_RESULT = 302;
    private static final int MSG_ITEM_CLEARED = 303;

    final SuggestionAdapter adapter;

    SuggestHandler(SuggestionAdapter adapter) {
        // Bound to the main looper, so list changes and notifyDataSetChanged run on the UI thread
        // whichever thread sent the message.
        super(Looper.getMainLooper());
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_MATCH_RESULT:
                // A 300 message with no list leaves the rows as they are. The listener below is
                // still told the current count.
                if (msg.obj != null) {
                    adapter.setSuggestions((List<SuggestBean>) msg.obj);
                }
                break;
            case MSG_ITEM_RESULT:
                updateSuggestion((SuggestBean) msg.obj);
                break;
            case MSG_MATCH_EMPTY:
            case MSG_ITEM_CLEARED:
                adapter.refreshSuggestions();
                break;
            default:
                break;
        }
        // The host shows the search history's title over a list that is not empty.
        if (adapter.listener != null) {
            adapter.listener.onLoadingChanged(adapter.getCount() == 0);
        }
    }

    /**
     * At most one row of each suggestion type comes from this path. For example, if the list holds
     * types 1 and 3 and a type 3 bean arrives, the second row is replaced. A type 2 bean is added
     * instead.
     */
    private void updateSuggestion(SuggestBean suggestion) {
        for (int i = 0; i < adapter.suggestions.size(); i++) {
            if (adapter.suggestions.get(i).getType() == suggestion.getType()) {
                adapter.suggestions.set(i, suggestion);
                adapter.notifyDataSetChanged();
                return;
            }
        }
        adapter.addSuggestion(suggestion);
        adapter.notifyDataSetChanged();
    }
}
