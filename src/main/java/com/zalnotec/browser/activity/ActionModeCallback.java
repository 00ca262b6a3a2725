/*
 * Base ActionMode.Callback for the contextual action bar. On create it inflates the subclass's
 * menu resource and keeps the menu, and on prepare it hands the menu to onPrepareMenu. Item clicks
 * and the end of the mode are passed on to the ActionModeListener, and teardown first re-applies
 * the screen orientation stored in BrowserPrefs. setListener must be called before any click or
 * destroy, because both dereference listener without a check.
 */
package com.zalnotec.browser.activity;

import android.app.Activity;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.zalnotec.browser.utils.BrowserPrefs;

public abstract class ActionModeCallback implements ActionMode.Callback {
	private Activity activity;
	protected ActionModeListener listener;
	protected Menu menu;
	protected boolean multiMode;
	protected int checkedCount;

	public ActionModeCallback(Activity activity) {
		this.activity = activity;
	}

	protected void setListener(ActionModeListener listener) {
		this.listener = listener;
	}

	public abstract int getMenuResId();

	public abstract void onPrepareMenu(Menu menu);

	public abstract void onSelectionChanged();

	private void restoreOrientation() {
		int orientation = BrowserPrefs.getLockScreen();
		activity.setRequestedOrientation(orientation);
	}

	protected void setCheckedCount(int checkedCount) {
		this.checkedCount = checkedCount;
	}

	protected void setMultiMode(boolean multiMode) {
		this.multiMode = multiMode;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		activity.getMenuInflater().inflate(getMenuResId(), menu);
		// Only a non-null menu replaces the stored one, so subclasses keep the earlier menu
		// otherwise.
		if (menu != null)
			this.menu = menu;
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		onPrepareMenu(menu);
		return true;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		listener.onMenuItemClicked(item);
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Orientation is restored before the listener runs, so the listener's teardown code runs
		// after the stored orientation is requested.
		restoreOrientation();
		listener.onActionModeDestroyed();
	}
}
