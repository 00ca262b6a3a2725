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
		// item stays null and selectedCount keeps its old value when nothing is selected.
		CacheEntry item = null;
		List<CacheEntry> items = activity.bookMarkPage.getSelectedItems();
		if (items != null && items.size() > 0) {
			item = items.get(0);
			activity.selectedCount = items.size();
		}
		switch (v.getId()) {
		case R.id.gf_top_back_layout:
			activity.finish();
			break;
		case R.id.gf_top_more_layout:
			activity.toggleEditMode();
			break;
		case R.id.gf_top_count_layout:
			// Each click flips between selecting all items and selecting none.
			activity.bookMarkPage.setSelectAll(!activity.allSelected);
			break;
		case R.id.gf_bottom_delete_layout:
			activity.bookMarkPage.onDataChanged();
			break;
		case R.id.bookmark_bottombar_list_delete_icon:
			activity.bookMarkPage.setEditEnabled(activity.bottomBar.flag);
			break;
		case R.id.bookmark_bottombar_list_move_icon:
			activity.bookMarkPage.onItemSelected(item);
			activity.toggleEditMode();
			break;
		case R.id.bookmark_bottombar_list_down_icon:
			BookMarkChildActivity.access$5500(activity, items, item);
			activity.toggleEditMode();
			break;
		case R.id.bookmark_bottombar_list_edit_icon:
			// Message 300 is sent after the edit, and ChildHandler handles it by ending the
			// dialog.
			activity.editItem(item);
			activity.handler.sendEmptyMessage(300);
			break;
		}

	}

}
