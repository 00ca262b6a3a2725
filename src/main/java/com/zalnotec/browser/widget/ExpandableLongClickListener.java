/*
 * Turns a long click at a flat list position of an LYExpandableListView into group and child
 * indexes, and passes child clicks to the owner's ChildLongClickListener. groupIndex and
 * childIndex are scratch fields that initPosition and then resolveGroupAndChild fill in, so on
 * each click the three steps must run in that order.
 */
package com.zalnotec.browser.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;

class ExpandableLongClickListener implements AdapterView.OnItemLongClickListener {

    private int groupIndex;
    private int childIndex;
    final LYExpandableListView	owner;
    ExpandableLongClickListener(LYExpandableListView listView) {
		owner = listView;
	}
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener the long click is not consumed.
        if (owner.onChildLongClickListener == null) {
            return false;
        }

        initPosition(position);
        resolveGroupAndChild();
        return dispatchLongClick(parent, view, id);
    }

    private void initPosition(int position) {
        groupIndex = 0;
        childIndex = position;
    }

    /**
     * Walks the groups, taking one row for each group header and one for each visible child. For
     * example, with group 0 expanded with 2 children: position 2 gives group 0, child 1, and
     * position 3 gives group 1, child -1, which is the group row itself.
     */
    private void resolveGroupAndChild() {
    	ExpandableListAdapter adapter = owner.getExpandableListAdapter();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            groupIndex = i;
            childIndex--;
            if (childIndex < 0) {
                break;
            }
            int childrenCount = 0;
            // Collapsed groups add no child rows.
            if(owner.isGroupExpanded(i)) {
                childrenCount = adapter.getChildrenCount(i);
            }
            if (childrenCount > childIndex) {
                break;
            }
            childIndex -= childrenCount;
        }
    }

    private boolean dispatchLongClick(AdapterView<?> parent, View view, long id) {
        // A negative childIndex means a group row was pressed. Those clicks still return true, so
        // they count as consumed.
        if (childIndex >= 0) {
            return owner.onChildLongClickListener.onChildLongClick(parent, view, groupIndex, childIndex, id);
        } else {
            //点击的是group
        }
        return true;
    }
}
