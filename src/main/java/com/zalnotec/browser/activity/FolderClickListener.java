/*
 * Header click handler for the folder picker: the left corner closes the activity, the more button
 * shows the dialog manager's confirm dialog, and other views are ignored.
 */
package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.R;

class FolderClickListener implements View.OnClickListener {
	final BookMarkFolderActivity activity;

	FolderClickListener(BookMarkFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left_corner:
			activity.finish();
			break;
		case R.id.more:
			// 创建新的文件夹
			activity.dialogManager.showConfirmDialog();
			break;
		}
	}
}
