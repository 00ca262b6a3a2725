/*
 * Relays a checkbox toggle first to its binder's applyChecked, so the new state is stored, and
 * then to the adapter's onChildChecked with the binder's group and child positions.
 */
package com.zalnotec.browser.view.adapter;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final CheckableAdapterBase binder;

    CheckChangeListener(CheckableAdapterBase binder) {
        this.binder = binder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.binder.applyChecked(isChecked);
        binder.adapter.onChildChecked(binder.groupPosition, binder.childPosition, isChecked);
    }
}
