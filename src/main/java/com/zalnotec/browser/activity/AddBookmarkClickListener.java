package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.R;

/**
 * Routes bookmark dialog clicks to the activity by view id.
 */
class AddBookmarkClickListener implements View.OnClickListener {
	final AddBookmarkActivity activity;

	AddBookmarkClickListener(AddBookmarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_bookmark_is_star:
			// Passes the inverse of the current selection, before toggleSelected flips it.
			activity.setStarEnabled(!v.isSelected());
			activity.toggleSelected(v);
			break;
		case R.id.add_bookmark_folder_abandon:
			activity.toggleSelected(v);
			break;
		case R.id.add_bookmark_toolbar_close:
			activity.toggleSelected(v);
			break;
		case R.id.add_bookmark_folder_choose_layout:
			activity.chooseFolder();
			break;
		case R.id.add_bookmark_is_async:
			activity.toggleSync();
			break;
		case R.id.add_bookmark_alert_choice1:
			activity.confirmAlertChoice();
			break;

		default:
			break;
		}
	}

}
