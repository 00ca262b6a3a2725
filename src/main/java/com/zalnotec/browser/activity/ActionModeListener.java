/*
 * Callbacks that ActionModeCallback sends for a tapped menu item and for the end of the action
 * mode.
 */
package com.zalnotec.browser.activity;

import android.view.MenuItem;

public interface ActionModeListener {
	public abstract void onMenuItemClicked(MenuItem item);

	public abstract void onActionModeDestroyed();
}
