/*
 * Toolbar click dispatcher for BookMarkChildActivity. It first reads the page's selected entries,
 * keeping the first as item and recording their count, then routes the click by view id to the
 * matching page or activity call.
 */
package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.R;

import java.util.List;

class ToolbarClickListener implements View.OnClickListener {
	final BookMarkChildActivity activity;

	ToolbarClickListener(BookMarkChildActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// item stays null and movedCount keeps its old value when nothing is selected.
		CacheEntry item = null;
		List<CacheEntry> items = activity.bookMarkPage.getSelectedItems();
		if (items != null && items.size() > 0) {
			item = items.get(0);
			activity.movedCount = items.size();
		}
		switch (v.getId()) {
		case R.id.gf_top_back_layout:
			activity.finish();
			break;
		case R.id.gf_top_more_layout:
			activity.resetEditState();
			break;
		case R.id.gf_top_count_layout:
			// Inverts the activity's allChecked flag: it selects all when the flag is false and
			// deselects all when it is true.
			activity.bookMarkPage.setSelectAll(!activity.allChecked);
			break;
		case R.id.gf_bottom_delete_layout:
			activity.bookMarkPage.onDataChanged();
			break;
		case R.id.bookmark_bottombar_list_delete_icon:
			activity.bookMarkPage.setEditEnabled(activity.bottomBar.flag);
			break;
		case R.id.bookmark_bottombar_list_move_icon:
			activity.bookMarkPage.onItemSelected(item);
			activity.resetEditState();
			break;
		case R.id.bookmark_bottombar_list_down_icon:
			// Receives both the full selection and its first entry.
			activity.startMoveFolder(items, item);
			activity.resetEditState();
			break;
		case R.id.bookmark_bottombar_list_edit_icon:
			// Message 300 is sent after the edit, and ChildHandler handles it by leaving edit
			// mode.
			activity.openEntry(item);
			activity.handler.sendEmptyMessage(300);
			break;
		}

	}

}
