package com.zalnotec.browser.view.adapter;

import android.widget.CheckBox;

/**
 * Check box that selects or clears every child of one group.
 */
public class SelectAllCheckBox extends CheckableAdapterBase {
    private boolean selectAll;

    public SelectAllCheckBox(SelectableExpandableAdapter<?> adapter,
                             CheckBox checkBox, int groupIndex, boolean selectAll) {
        super(adapter, checkBox, groupIndex);
        this.selectAll = selectAll;
    }

    /**
     * Never reports a partial state; the box is either all checked or not.
     */
    @Override
    public boolean isPartial() {
        return false;
    }

    /**
     * A group with no children counts as all checked.
     */
    @Override
    public boolean isAllChecked() {
        int size = getChildCount();
        for (int i = 0; i < size; i++) {
            boolean checked = adapter.isChildChecked(groupIndex, i);
            if (!checked) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void setAllChecked(boolean checked) {
        adapter.setGroupChecked(groupIndex, checked);
        adapter.notifyDataSetChanged();
    }
}
