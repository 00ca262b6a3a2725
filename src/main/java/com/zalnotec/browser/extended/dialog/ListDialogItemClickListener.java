/*
 * Row tap handler for the list dialog. It marks the row in the adapter, redraws the list and
 * stores the position for the confirm button to pass on.
 */
package com.zalnotec.browser.extended.dialog;

import android.view.View;
import android.widget.AdapterView;

class ListDialogItemClickListener implements AdapterView.OnItemClickListener {

    final ListDialog owner;

    ListDialogItemClickListener(final ListDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View v,
                            final int position, final long id) {
        owner.adapter.setSelectedIndex(position);
        owner.adapter.notifyDataSetChanged();
        owner.selectedIndex = position;
    }
}
