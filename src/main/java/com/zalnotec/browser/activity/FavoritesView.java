/*
 * Bookmark page that lists bookmarks in an expandable list and lets the user open, pick, select
 * and delete them. The host activity doubles as the controller: the listener classes report opens,
 * picks, edit mode and selection changes to it, and its enter type decides which adapter is built
 * and which gestures apply. Deleting checked entries and clearing history each pass through a
 * confirmation dialog whose button starts a background thread on the adapter.
 */
package com.zalnotec.browser.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BookMarkChildCallback;
import com.zalnotec.browser.extended.dialog.ButtonAction;
import com.zalnotec.browser.model.data.BookMarkEntry;
import com.zalnotec.browser.utils.DialogHelper;
import com.zalnotec.browser.view.adapter.BookmarkExpandableAdapter;
import com.zalnotec.browser.view.adapter.CheckStateListener;
import com.zalnotec.browser.view.adapter.ExpandableBookMarkAdapter;
import com.zalnotec.browser.widget.ChildLongClickListener;
import com.zalnotec.browser.widget.LYExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class FavoritesView extends BookMarkPage {

	private Activity hostActivity;

	private LYExpandableListView listView;

	public BookmarkExpandableAdapter adapter;

	/**
	 * This is the host activity itself, cast in the constructor; a host that is not a
	 * BookMarkChildCallback makes construction throw ClassCastException.
	 */
	BookMarkChildCallback controller;

	int selectedPosition;

	/**
	 * Mirrors the adapter's selection mode. It changes only through setEditMode, which leaves it
	 * alone while adapter is null.
	 */
	boolean selectionMode;

	private View rootView;

	final boolean isFromWebJs() {
		return controller.getEnterType() == FavoritesActivity.EnterType.FROM_WEBJS;
	}

	final boolean isFromOnlineApp() {
		return controller.getEnterType() == FavoritesActivity.EnterType.FROM_ONLINEAPP;
	}

	public FavoritesView(Activity host) {
		// Field initializers, including the listener fields, run right after super returns, so
		// those fields are non-null by the time bindListeners uses them.
		super(host);
		hostActivity = host;
		controller = (BookMarkChildCallback) hostActivity;
		// The order matters: inflating supplies listView, which bindListeners and reloadAdapter
		// use, and reloadAdapter reads controller to get the enter type.
		inflateLayout();
		bindListeners();
		reloadAdapter();
	}

	private void bindListeners() {
		listView.setOnChildClickListener(childClickListener);
		listView.setOnChildLongClickListener(childLongClickListener);
	}

	private void reloadAdapter() {
		// Later calls only refresh the existing adapter. The first call builds it, wires the check
		// listener, hides delete when entered from web JS, and expands the first group.
		if (adapter != null) {
			adapter.refresh();
		} else {
			adapter = createAdapter();
			adapter.setCheckStateListener(checkedStateListener);
			adapter.setHideDelete(isFromWebJs());
			listView.setAdapter(adapter);
			listView.expandGroup(0);
		}
	}

	private void inflateLayout() {
		rootView = inflater.inflate(R.layout.page_bookmarks_list, null);
		listView = (LYExpandableListView) rootView.findViewById(R.id.list);
	}

	private CheckStateListener checkedStateListener = new FavoritesStateListener(
			FavoritesView.this);

	/**
	 * Online-app entry gets an ExpandableBookMarkAdapter that also receives the controller; every
	 * other enter type uses the plain BookmarkExpandableAdapter.
	 */
	private BookmarkExpandableAdapter createAdapter() {
		return isFromOnlineApp() ? new ExpandableBookMarkAdapter(hostActivity,
				controller) : new BookmarkExpandableAdapter(hostActivity);
	}

	private ExpandableListView.OnChildClickListener childClickListener = new FavoritesChildClickListener(this);

	@Override
	public ActionModeCallback createActionMode() {
		return null;
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public boolean hasItems() {
		return adapter == null ? false : adapter.hasChildren();
	}

	public void refreshList() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setEditMode(boolean isEditMode) {
		if (adapter != null) {
			selectionMode = isEditMode;
			adapter.setSelectionMode(isEditMode);
		}
	}

	@Override
	public void setEditEnabled(boolean enabled) {
		// Ignores the argument and always asks for confirmation before deleting the checked
		// entries.
		confirmDeleteChecked();
	}

	@Override
	public void setSelectAll(boolean isSelectAll) {
		if (adapter != null) {
			adapter.setEditMode(isSelectAll);
		}
	}

	@Override
	public void clearSelection() {
		adapter.refresh();
	}

	@Override
	public boolean isEditMode() {
		return selectionMode;
	}

	@Override
	public void onDataChanged() {
		// Passing null enters edit mode and reports a selection change without toggling any
		// checkbox.
		handleItemTap(null);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public int getSelectedCount() {
		return adapter != null ? adapter.getCheckedItems().size() : 0;
	}

	@Override
	public List<CacheEntry> getSelectedItems() {
		List<CacheEntry> selected = new ArrayList<CacheEntry>();
		if (adapter != null) {
			for (BookMarkEntry entry : adapter.getCheckedItems()) {
				selected.add(entry);
			}
		}
		return selected;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (adapter != null) {
			// Group names are reloaded before the notify, so the headers are redrawn with the new
			// configuration's strings.
			adapter.reloadGroupNames();
			adapter.notifyDataSetChanged();
		}
	}

	private void confirmDeleteChecked() {
		DialogHelper.showToggleDialog(hostActivity, deleteCheckedListener, false);
	}

	private ButtonAction deleteCheckedListener = new FavoritesImportClickListener(FavoritesView.this);

	final void startDeleteChecked() {
		// Each deletion runs on a new thread, so it does not block the UI thread.
		new FavoritesImportThread(FavoritesView.this).start();
	}

	private ChildLongClickListener childLongClickListener = new FavoritesChildLongClickListener(this);

	void handleItemTap(View view) {
		controller.onEnterEditMode();
		if (view != null) {
			adapter.toggleCheckBox(view);
		}
		controller.onSelectionChanged();
	}

	@Override
	public void confirmClearHistory() {
		DialogHelper.showClearHistoryDialog(hostActivity, clearHistoryListener);
	}

	private ButtonAction clearHistoryListener = new FavoritesExportClickListener(this);

	final void startClearHistory() {
		new FavoritesExportThread(FavoritesView.this).start();
	}

	@Override
	public void setHandler(Handler h) {
		super.setHandler(h);
		// Also forwards the handler to the adapter; the constructor always creates the adapter, so
		// it is set by this point.
		adapter.setHandler(h);
	}
}
