/*
 * Background job for SuggestionAdapter.addSuggestionAsync: stores one suggestion through
 * saveSuggestion, then reruns the adapter's filter with an empty constraint.
 */
package com.zalnotec.browser.view.adapter;

import com.zalnotec.browser.model.data.SuggestBean;

class AddSuggestionRunnable implements Runnable {
    final SuggestBean bean;
    final SuggestionAdapter adapter;

    AddSuggestionRunnable(SuggestionAdapter adapter, SuggestBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void run() {
        adapter.saveSuggestion(bean);
        adapter.getFilter().filter("");
    }
}
