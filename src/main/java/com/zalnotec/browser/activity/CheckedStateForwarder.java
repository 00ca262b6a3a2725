/*
 * Forwards a check-state change from the adapter to the FavoritesPage controller. The new
 * MultiCheckedState goes first, then the same selection-changed signal a tap in edit mode sends.
 */
package com.zalnotec.browser.activity;

import com.zalnotec.browser.view.adapter.CheckStateListener;
import com.zalnotec.browser.view.adapter.MultiCheckedRecord.MultiCheckedState;

class CheckedStateForwarder
        implements CheckStateListener {

    final FavoritesPage activity;

    CheckedStateForwarder(FavoritesPage activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckStateChanged(MultiCheckedState newState) {
        activity.controller.onCheckedStateChanged(newState);
        activity.controller.onSelectionChanged();

    }
}
