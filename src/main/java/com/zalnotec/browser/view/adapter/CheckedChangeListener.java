/*
 * Forwards a checkbox's checked changes to MultiCheckAdapter.setItemChecked, for the row position
 * fixed at construction. bindCheckBox attaches a new one on every bind, so a recycled row reports
 * its current position.
 */
package com.zalnotec.browser.view.adapter;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MultiCheckAdapter adapter;
    final int position;

    CheckedChangeListener(MultiCheckAdapter adapter2, int location) {
        this.adapter = adapter2;
        this.position = location;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.setItemChecked(position, isChecked);
    }
}
