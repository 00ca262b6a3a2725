package com.zalnotec.browser.view;

import com.android.volley.VolleyError;
import com.zalnotec.browser.extended.share.ShareContent;
import com.zalnotec.browser.utils.HotWordsListener;

import java.util.List;

/**
 * Feeds hot-word results into the drop-down. Loaded and updated lists are handled the same way: a
 * null or empty list is ignored and keeps the current words, and any other list resets the
 * position to 0 and is shown. Errors go to showError.
 */
class HotWordsCallback implements HotWordsListener {
    final DropDownView owner;

    HotWordsCallback(DropDownView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuggestionsLoaded(List<ShareContent> hotSites) {
        applyHotWords(hotSites);
    }

    @Override
    public void onSuggestionsUpdated(List<ShareContent> hotSites) {
        applyHotWords(hotSites);
    }

    @Override
    public void onError(VolleyError error) {
        owner.showError(error);
    }

    private void applyHotWords(List<ShareContent> hotSites) {
        if (hotSites == null || hotSites.size() <= 0) {
            return;
        }
        owner.setPosition(0);
        owner.showHotWords(hotSites);
    }
}
