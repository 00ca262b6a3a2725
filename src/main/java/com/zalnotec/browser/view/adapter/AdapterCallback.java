/*
 * Lets the suggestion list report picks and loading changes to its host without depending on the
 * host's type.
 */
package com.zalnotec.browser.view.adapter;

import com.zalnotec.browser.model.data.SuggestBean;

/**
 * Host of the suggestion list: told which suggestion the user picked and whether suggestions are
 * being loaded.
 */
public interface AdapterCallback {

    /**
     * type 4 means the suggestion is put into the input and opened.
     */
    void onSuggestSelected(SuggestBean suggestBean, int type);

    void onLoadingChanged(boolean isShowLoading);
}
