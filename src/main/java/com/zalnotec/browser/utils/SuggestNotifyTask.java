/*
 * Runnable that HotWordsManager posts to its handler to pass loaded suggestions to
 * onSuggestionsLoaded of each non-null listener.
 */
package com.zalnotec.browser.utils;

import java.util.List;

class SuggestNotifyTask implements Runnable {

    final HotWordsManager manager;
    final List suggestions;

    SuggestNotifyTask(HotWordsManager manager, List suggestions) {
        this.manager = manager;
        this.suggestions = suggestions;
    }

    @Override
    public void run() {
        // The list size is read on every pass, so listeners added during the loop are also called.
        for (int i = 0; i < manager.listeners.size(); i++) {
            HotWordsListener listener = manager.listeners.get(i);
            if (listener != null) {
                listener.onSuggestionsLoaded(suggestions);
            }
        }
    }
}
