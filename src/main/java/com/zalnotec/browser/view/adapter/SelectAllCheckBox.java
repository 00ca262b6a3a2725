/*
 * Drives a group's select-all check box for a SelectableExpandableAdapter. The box reads as
 * checked only when every child of the group is checked, and applying a state checks or unchecks
 * the whole group and redraws the list. The adapter, box and group index are passed to
 * CheckableAdapterBase.
 */
package com.zalnotec.browser.view.adapter;

import android.widget.CheckBox;

public class SelectAllCheckBox extends CheckableAdapterBase {
    private boolean selectAll;

    public SelectAllCheckBox(SelectableExpandableAdapter<?> adapter,
                             CheckBox checkBox, int groupIndex, boolean selectAll) {
        super(adapter, checkBox, groupIndex);
        // Passed through unchanged to isGroupSelectable.
        this.selectAll = selectAll;
    }

    /**
     * Shown only while the group can be selected; the box is either all checked or not.
     */
    @Override
    public boolean isCheckable() {
        return adapter.isGroupSelectable(groupPosition, selectAll);
    }

    @Override
    public boolean isChecked() {
        // A group with zero children has no unchecked child, so it reports checked.
        int size = getChildCount();
        for (int i = 0; i < size; i++) {
            boolean checked = adapter.isChildChecked(groupPosition, i);
            if (!checked) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void applyChecked(boolean checked) {
        adapter.setGroupChecked(groupPosition, checked);
        adapter.notifyDataSetChanged();
    }
}
