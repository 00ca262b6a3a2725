/*
 * Callback for long clicks on a child row, given its group and child indexes.
 */
package com.zalnotec.browser.widget;

import android.view.View;
import android.widget.AdapterView;

public interface ChildLongClickListener {
    boolean onChildLongClick(AdapterView<?> parent, View view, int groupPosition, int childPosition, long id);
}
