/*
 * Folder-list tap handler for BookMarkFolderActivity. When the activity's static movingItems is
 * set, the tapped folder becomes the target for those items and a success toast is shown.
 * Otherwise the folder id is put in a result Intent with result code 223 and the activity
 * finishes.
 */
package com.zalnotec.browser.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zalnotec.browser.R;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
	final BookMarkFolderActivity activity;

	FolderItemClickListener(BookMarkFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		if (BookMarkFolderActivity.movingItems != null) {
			// The tapped list index is used directly as the index into the adapter's bookMarks
			// list.
			int folderId = activity.adapter.bookMarks.get(index).getId();
			activity.setSelectedFolder(folderId);
			Toast.makeText(activity, activity.getString(R.string.bookmark_reorder_success).toString(), Toast.LENGTH_SHORT).show();
			activity.addItemsToFolder(BookMarkFolderActivity.movingItems, folderId);
		} else {
			int folderId = activity.adapter.bookMarks.get(index).getId();
			Intent data = new Intent();
			data.putExtra("BOOKMARK_FOLDER_ID", folderId);
			activity.setSelectedFolder(folderId);
			activity.setResult(223, data);
			activity.finish();
		}
	}
}
