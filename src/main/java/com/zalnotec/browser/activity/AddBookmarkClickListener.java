/*
 * Routes clicks from the add-bookmark screen to AddBookmarkActivity by view id; any id it does not
 * list does nothing.
 */
package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.R;

class AddBookmarkClickListener implements View.OnClickListener {
	final AddBookmarkActivity activity;

	AddBookmarkClickListener(AddBookmarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_bookmark:
			// Reads the selected state before toggling it, so the detail section becomes visible
			// exactly when the button turns from unselected to selected.
			activity.setDetailVisible(!v.isSelected());
			activity.toggleSelected(v);
			break;
		case R.id.add_online_app:
			activity.toggleSelected(v);
			break;
		case R.id.add_shortcut:
			activity.toggleSelected(v);
			break;
		case R.id.section_detail:
			activity.openFolderPicker();
			break;
		case R.id.header_left_corner:
			activity.closeActivity();
			break;
		case R.id.header_right_corner:
			activity.onSubmit();
			break;

		default:
			break;
		}
	}

}
