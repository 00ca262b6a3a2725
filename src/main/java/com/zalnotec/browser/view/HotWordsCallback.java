package com.zalnotec.browser.view;

import com.android.volley.VolleyError;
import com.zalnotec.browser.model.data.ShareContent;
import com.zalnotec.browser.utils.HotWordsListener;

import java.util.List;

/**
 * Both load and refresh reset the position to 0 before showing the words. Null or empty lists are
 * ignored, so the current words stay.
 */
class HotWordsCallback implements HotWordsListener {
    final DropDownView owner;

    HotWordsCallback(DropDownView owner) {
        this.owner = owner;
    }

    @Override
    public void onHotWordsLoaded(List<ShareContent> hotSites) {
        applyHotWords(hotSites);
    }

    @Override
    public void onHotWordsRefreshed(List<ShareContent> hotSites) {
        applyHotWords(hotSites);
    }

    @Override
    public void onHotWordsError(VolleyError error) {
        owner.showHotWordsError(error);
    }

    private void applyHotWords(List<ShareContent> hotSites) {
        if (hotSites == null || hotSites.size() <= 0) {
            return;
        }
        owner.setPosition(0);
        owner.showHotWords(hotSites);
    }
}
