/*
 * Bookmark list page for one folder, hosted by an activity that must implement
 * BookMarkChildCallback because the constructor casts it. The constructor builds the list view,
 * attaches click and long-click listeners and creates the adapter. It uses BookMarkAdapter when
 * the page was entered from the online-app screen, and a MultiCheckAdapter for the folder
 * otherwise. Edit mode, select-all and selection queries go to that adapter, while entering edit
 * mode and selection changes are reported back to the controller. Item actions either open a child
 * folder activity or add a bookmark through the controller.
 */
package com.zalnotec.browser.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BookMarkChildCallback;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.extended.dialog.ButtonAction;
import com.zalnotec.browser.model.data.BookMarkBean;
import com.zalnotec.browser.utils.DialogHelper;
import com.zalnotec.browser.view.adapter.BookMarkAdapter;
import com.zalnotec.browser.view.adapter.CheckStateListener;
import com.zalnotec.browser.view.adapter.MultiCheckAdapter;

import java.util.ArrayList;
import java.util.List;

public class FavoritesPage extends BookMarkPage {
	private View view;
	BookMarkChildCallback controller;
	MultiCheckAdapter adapter;
	private ListView listView;
	private View emptyView;
	private TextView titleText;
	boolean editMode;
	/**
	 * Folder passed to MultiCheckAdapter; the constructor sets it once.
	 */
	private int folderId = 0;
	private Activity activity;
	/**
	 * These listener objects are built in field initializers, before the constructor body, so they
	 * exist when bindListeners and loadAdapter run.
	 */
	private android.widget.AdapterView.OnItemClickListener itemClickListener = new BookmarkItemClickListener(this);
	private android.widget.AdapterView.OnItemLongClickListener itemLongClickListener = new BookmarkItemLongClickListener(this);
	private CheckStateListener adapterListener = new CheckedStateForwarder(this);
	private ButtonAction favoritesListener = new RefreshClickListener(this);

	/**
	 * Static forwarders to onToolbarClick, openChildFolder and handleItemAction that take the page
	 * as their first argument.
	 */
	static void access$4700(FavoritesPage page, View v) {
		page.onToolbarClick(v);
	}

	static void access$5500(FavoritesPage page, BookMarkBean item, FavoritesActivity.EnterType type) {
		page.openChildFolder(item, type);
	}

	static void access$5600(FavoritesPage page, BookMarkBean item, boolean isFolder) {
		page.handleItemAction(item, isFolder);
	}

	public FavoritesPage(Activity activity, int folderId) {
		super(activity);
		this.activity = activity;
		this.folderId = folderId;
		// Throws ClassCastException if the activity does not implement BookMarkChildCallback.
		controller = (BookMarkChildCallback) activity;
		// Order matters: the views must exist before listeners are bound, and listView must exist
		// before loadAdapter sets the adapter on it.
		initViews();
		bindListeners();
		loadAdapter();
	}

	private void initViews() {
		view = inflater.inflate(R.layout.listview, null);
		listView = (ListView) view.findViewById(R.id.listview);
		emptyView = view.findViewById(R.id.gf_empty_layout);
		titleText = (TextView) view.findViewById(R.id.empty_info);
		titleText.setText(getTitleText());
	}

	private String getTitleText() {
		return activity.getResources().getString(R.string.bookmark_manage_fav_empty);
	}

	private void bindListeners() {
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
	}

	/**
	 * The first call creates the adapter and wires its check listener; later calls only reload the
	 * existing adapter.
	 */
	private void loadAdapter() {
		if (adapter != null) {
			adapter.reload();
		} else {
			adapter = createAdapter(folderId);
			adapter.setCheckListener(adapterListener);
			listView.setAdapter(adapter);
		}
	}

	private MultiCheckAdapter createAdapter(int folderId) {
		// Both branches give a MultiCheckAdapter; only the folder-based one receives folderId.
		return isFromOnlineApp() ? new BookMarkAdapter(activity, controller) : new MultiCheckAdapter(activity, folderId);
	}

	final boolean isFromOnlineApp() {
		return controller.getEnterType() == FavoritesActivity.EnterType.FROM_ONLINEAPP;
	}

	final boolean isFromWebJs() {
		return controller.getEnterType() == FavoritesActivity.EnterType.FROM_WEBJS;
	}

	/**
	 * A folder is opened as a child page with the FROM_WEBJS type; any other item is added as a
	 * bookmark with its URL, title and icon through the controller.
	 */
	final void handleItemAction(BookMarkBean item, boolean isFolder) {
		if (isFolder) {
			openChildFolder(item, FavoritesActivity.EnterType.FROM_WEBJS);
		} else {
			String url = item.getUrl();
			String title = item.getTitle();
			Bitmap icon = item.getIcon();
			controller.addBookmark(url, title, icon);
		}
	}

	/**
	 * Starts BookMarkChildActivity for the item's folder id and title. The enter type is put in
	 * the extras only for FROM_WEBJS, and request code 0 makes the result return to the activity's
	 * onActivityResult.
	 */
	final void openChildFolder(BookMarkBean item, FavoritesActivity.EnterType type) {
		Intent intent = new Intent(activity, BookMarkChildActivity.class);
		if (FavoritesActivity.EnterType.FROM_WEBJS == type) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("enter_favorites_type", FavoritesActivity.EnterType.FROM_WEBJS);
			intent.putExtras(bundle);
		}
		intent.putExtra("FOLDERID", item.getId());
		intent.putExtra("FOLDERTITLE", item.getTitle());
		activity.startActivityForResult(intent, 0);
	}

	@Override
	public void onDataChanged() {
		onToolbarClick(null);
	}

	/**
	 * Edit mode is entered on every call; a null view skips the toggle, which is how onDataChanged
	 * only reports a selection change.
	 */
	final void onToolbarClick(View v) {
		controller.onEnterEditMode();
		if (v != null) {
			adapter.toggleCheck(v);
		}
		controller.onSelectionChanged();
	}

	@Override
	public ActionModeCallback createActionMode() {
		return null;
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Reloads the empty-state text from resources after a configuration change.
		titleText.setText(getTitleText());
	}

	@Override
	public void setEditEnabled(boolean isEnabled) {
		showEnterDialog(isEnabled);
	}

	/**
	 * favoritesListener is the button action handed to the toggle dialog.
	 */
	private void showEnterDialog(boolean isEditable) {
		DialogHelper.showToggleDialog(activity, favoritesListener, isEditable);
	}

	final void startLoadThread() {
		// Starts a new ReloadThread on each call.
		new ReloadThread(this).start();
	}

	@Override
	public void onItemSelected(CacheEntry selectItem) {
		BookMarkBean selectedItem = toBookMark(selectItem);
		// A size of 1 opens the bookmark dialog; any other size opens the bookmark editor in edit
		// mode.
		if (selectItem.getSize() == 1) {
			DialogManager.getInstance(activity).showBookmarkDialog(selectedItem);
		} else {
			BrowserController.getInstance().showBookmarkEditor(activity, selectedItem, AddBookmarkActivity.ENTRYTYPE.EDIT);
		}
	}

	private BookMarkBean toBookMark(CacheEntry item) {
		// Returns null for any entry that is not a BookMarkBean.
		return (item instanceof BookMarkBean) ? (BookMarkBean) item : null;
	}

	@Override
	public void onRefresh() {
		if (adapter.getCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void setEditMode(boolean isEdit) {
		if (adapter != null) {
			editMode = isEdit;
			adapter.setEditMode(isEdit);
		}
	}

	@Override
	public void setSelectAll(boolean isSelectAll) {
		if (adapter != null) {
			// Check states are cleared before selectAll applies the new state.
			adapter.clearCheckState();
			adapter.selectAll(isSelectAll);
		}
	}

	@Override
	public boolean hasItems() {
		// False both when no adapter exists yet and when the adapter has no rows.
		return adapter != null && adapter.getCount() > 0;
	}

	@Override
	public void clearSelection() {
		// Clears the selection by reloading the adapter.
		adapter.reload();
	}

	@Override
	public void setHandler(Handler handler) {
		super.setHandler(handler);
		// The handler is also passed to the adapter, which the constructor has already created.
		adapter.setHandler(handler);
	}

	@Override
	public boolean isEditMode() {
		return editMode;
	}

	@Override
	public int getSelectedCount() {
		return adapter != null ? adapter.getCheckedItems().size() : 0;
	}

	@Override
	public List<CacheEntry> getSelectedItems() {
		// Returns a new list on each call, empty when there is no adapter; checked items are
		// copied in the order getCheckedItems returns them.
		List<CacheEntry> items = new ArrayList<>();
		if (adapter != null) {
			for (BookMarkBean bean : adapter.getCheckedItems()) {
				items.add(bean);
			}
		}
		return items;
	}
}
