/*
 * Callback handed to each suggestion row holder; calling it redraws the whole SuggestionAdapter.
 */
package com.zalnotec.browser.view.adapter;

/**
 * 刷新
 */
 class RefreshCallbackImpl implements Callback {
    final SuggestionAdapter adapter;

    RefreshCallbackImpl(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onCallback() {
        adapter.notifyDataSetChanged();
    }
}
