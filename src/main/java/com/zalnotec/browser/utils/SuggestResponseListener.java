/*
 * Stores a successful hot-word response in the manager's shared list, notifies listeners through
 * onSuggestionsUpdated, and clears the loading flag.
 */
package com.zalnotec.browser.utils;

import com.android.volley.Response.Listener;
import com.zalnotec.browser.extended.share.ShareContent;

import java.util.List;

class SuggestResponseListener implements Listener {

    final HotWordsManager manager;

    SuggestResponseListener(HotWordsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Object obj) {
        // Unchecked cast: the request is expected to deliver a list of ShareContent.
        List<ShareContent> shares = (List<ShareContent>) obj;
        handleSuggestions(shares);
    }

    public void handleSuggestions(List<ShareContent> shares) {
        cacheSuggestions(shares);
        notifyListenersOfSuggestions();
        manager.loading.set(false);
    }

    private void notifyListenersOfSuggestions() {
        for (int i = 0; i < manager.listeners.size(); i++) {
            HotWordsListener listener = manager.listeners.get(i);
            if (listener != null) {
                synchronized (manager.suggestions) {
                    // When the shared list is empty, no listener is called.
                    if (manager.suggestions.size() > 0) {
                        listener.onSuggestionsUpdated(manager.suggestions);
                    }
                }

            }
        }
    }

    private void cacheSuggestions(List<ShareContent> shares) {
        synchronized (manager.suggestions) {
            // An empty response leaves the old suggestions in place, because nothing is cleared
            // and nothing is added. Listeners then receive the previous list again if it was
            // non-empty.
            if (shares.size() > 0)
                manager.suggestions.clear();
        }
        int size = shares.size();
        for (int i = 0; i < size; i++) {
            synchronized (manager.suggestions) {
                manager.suggestions.add(shares.get(i));
            }
        }
        manager.loading.set(false);
    }
}
