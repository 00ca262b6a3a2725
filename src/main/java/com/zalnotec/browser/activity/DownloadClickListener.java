package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.R;

/**
 * Routes download toolbar and bottom-bar clicks by view id.
 */
class DownloadClickListener implements View.OnClickListener {
	final DownloadActivity activity;

	DownloadClickListener(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_button:
			activity.finish();
			break;
		case R.id.download_edit_btn:
			activity.startEdit();
			break;
		case R.id.download_manager_toolbar_close:
			activity.closeEdit();
			break;
		case R.id.header_edit:
			activity.onHeaderEdit();
			break;
		case R.id.download_check_toolbar:
			activity.toggleCheckAll();
			break;
		case R.id.download_delete_toolbar:// 删除
			activity.deleteChecked();
			break;
		case R.id.download_bottom_item_share:// 分享
			// A null view starts selection without checking an item.
			activity.startSelection(null);
			break;
		case R.id.download_bottom_item_open:// 打开
			activity.openChecked();
			break;
		default:
			break;
		}
	}
}
