/*
 * Base for binding one checkbox to a position in a SelectableExpandableAdapter; subclasses decide
 * visibility, current state and how a change is stored, and bind applies them to the box.
 */
package com.zalnotec.browser.view.adapter;

import android.view.View;
import android.widget.CheckBox;

public abstract class CheckableAdapterBase {

    protected SelectableExpandableAdapter<?> adapter;
    /**
     * Stays -1 unless a subclass assigns a child position.
     */
    protected int childPosition = -1;
    protected CheckBox checkBox;
    protected int groupPosition;

    public CheckableAdapterBase(SelectableExpandableAdapter<?> adapter, CheckBox checkBox, int groupPosition) {
        this.adapter =adapter;
        this.checkBox = checkBox;
        this.groupPosition = groupPosition;
    }

    public final void bind(){
        // The old listener is detached before setChecked, so restoring the saved state on a
        // recycled box does not fire the previous binder's listener and write that state to
        // another position.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setVisibility(isCheckable()? View.VISIBLE:View.GONE);
        checkBox.setChecked(isChecked());
        checkBox.setOnCheckedChangeListener(new CheckChangeListener(this));
    }

    protected int getChildCount() {
        return adapter.getChildrenCount(groupPosition);
    }

    abstract protected void applyChecked(boolean z);

    abstract public boolean isCheckable();

    abstract public boolean isChecked();
}
