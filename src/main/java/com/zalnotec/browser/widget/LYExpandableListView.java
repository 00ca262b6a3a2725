/*
 * Expandable list with a child long-press listener. Setting that listener installs an
 * ExpandableLongClickListener as the item long-click listener, which keeps the callback in a field
 * that listener can reach. It can also redraw its visible rows on demand.
 */
package com.zalnotec.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * An expandable list that reports long presses on child rows with their group and child index.
 */
public class LYExpandableListView extends ExpandableListView {

    ChildLongClickListener onChildLongClickListener;

    public LYExpandableListView(Context context) {
        super(context);
    }

    public LYExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LYExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnChildLongClickListener(ChildLongClickListener listener) {
        onChildLongClickListener = listener;
        // This replaces any item long-click listener set before, so the two cannot be used
        // together.
        setOnItemLongClickListener(new ExpandableLongClickListener(this));
    }

    /**
     * Redraws the visible rows, so the group headers show the current expanded state and counts.
     */
    public void refreshHeader() {
        // The visible rows are rebuilt from the adapter without telling it the data changed.
        invalidateViews();
    }
}
