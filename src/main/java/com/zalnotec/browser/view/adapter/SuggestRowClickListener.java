/*
 * Click listener for a suggestion row that hands the tap back to the row's own onRowClicked.
 */
package com.zalnotec.browser.view.adapter;

import android.view.View;

/**
 * Opens the suggestion of the row that was tapped.
 */
class SuggestRowClickListener implements View.OnClickListener {
    final SuggestItemView row;

    SuggestRowClickListener(SuggestItemView row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        row.onRowClicked();
    }
}
