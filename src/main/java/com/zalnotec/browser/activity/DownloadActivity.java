/*
 * Download manager screen built from an expandable list with two groups, a toolbar and a selection
 * (edit) mode. onCreate builds the toolbar and then the list, refreshes the toolbar state, and
 * registers stateListener with DownloadManager; onDestroy removes that listener again. Checked
 * items live in DownloadMgrAdapter, while this class tracks the current group and select-all
 * state. The listener, handler and thread objects each receive this activity and drive it through
 * its package-private methods, such as setCurrentGroup, enterEditMode, toggleSelectAll and
 * refreshAfterChange.
 */
package com.zalnotec.browser.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.lorlenix.download.api.DownloadManager;
import com.lorlenix.download.api.TaskListListener;
import com.lorlenix.download.core.DownloadInfo;
import com.zalnotec.browser.R;
import com.zalnotec.browser.extended.dialog.ButtonAction;
import com.zalnotec.browser.extended.share.ShareContent;
import com.zalnotec.browser.extended.share.SharePanel;
import com.zalnotec.browser.sysinfo.DeviceInfo;
import com.zalnotec.browser.sysinfo.LocaleChecker;
import com.zalnotec.browser.utils.DialogHelper;
import com.zalnotec.browser.utils.FileIntentUtils;
import com.zalnotec.browser.utils.NetworkHelper;
import com.zalnotec.browser.view.adapter.CheckStateListener;
import com.zalnotec.browser.view.adapter.DownloadMgrAdapter;
import com.zalnotec.browser.widget.ChildLongClickListener;
import com.zalnotec.browser.widget.LYExpandableListView;

import java.io.File;
import java.util.List;

public class DownloadActivity extends LYActivity {
	private static final int FIRST_GROUP = 0;

	private static final int SECOND_GROUP = 1;

	private static final int NO_GROUP = -1;

	private static final int REQUEST_CODE = 201;

	LYExpandableListView listView;

	 DownloadMgrAdapter adapter;

	/**
	 * This stays NO_GROUP (-1) until setCurrentGroup picks a group; updateToolbar treats -1 as
	 * nothing to sort.
	 */
	int currentGroup = NO_GROUP;

	/**
	 * toggleSelectAll reads this flag to choose between checking and unchecking, and
	 * applyConfiguration passes it to updateSelectionTitle. exitEditMode resets it to false.
	 */
	boolean selectAll;

	DownloadToolbarView toolbarView;

	/**
	 * Holds the task whose restart waits for the dialog that restartTask opens on network type 2.
	 */
	DownloadInfo pendingTask;

	private View.OnClickListener toolbarListener = new DownloadClickListener(this);

	Handler handler = new DownloadHandler(this);

	private ButtonAction deleteListener = new DownloadDeleteListener(this);

	private TaskListListener stateListener = new DownloadStateListener(
			this);

	private CheckStateListener checkStateListener = new CheckAllListener(this);

	private ExpandableListView.OnGroupCollapseListener collapseListener = new DownloadGroupCollapseListener(this);

	private ExpandableListView.OnGroupExpandListener expandListener = new DownloadGroupExpandListener(this);

	private ExpandableListView.OnChildClickListener childClickListener = new DownloadChildClickListener(this);

	private ChildLongClickListener childLongClickListener = new DownloadChildLongClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.download_activity_mgr);
		initToolbar();
		initListView();
		// updateToolbar needs both toolbarView and adapter, so it must follow both init calls.
		updateToolbar();
		registerToCenter();
	}

	private void initToolbar() {
		toolbarView = new DownloadToolbarView(this, toolbarListener);
		toolbarView.bindView(findViewById(R.id.menu_wrap));
	}

	private void initListView() {
		adapter = new DownloadMgrAdapter(this);
		adapter.setCheckStateListener(checkStateListener);

		listView = (LYExpandableListView) findViewById(R.id.dta_lists);
		listView.setAdapter(adapter);
		listView.setOnGroupCollapseListener(collapseListener);
		listView.setOnGroupExpandListener(expandListener);
		listView.setOnChildClickListener(childClickListener);
		listView.setOnChildLongClickListener(childLongClickListener);
		listView.expandGroup(FIRST_GROUP);
	}

	final void updateToolbar() {
		// The && short-circuits, so with currentGroup -1 this is false and getChildrenCount is
		// never called with -1.
		boolean isSortEnable = (NO_GROUP != currentGroup)
				&& (adapter.getChildrenCount(currentGroup) > 0);
		toolbarView.setPageButtonsEnabled(isSortEnable, adapter.hasChildren());
	}

	final void openSettings() {
		Intent intent = new Intent();
		intent.setClass(DownloadActivity.this, DownloadSettingActivity.class);
		startActivity(intent);
	}

	/**
	 * This resets both the adapter's selection mode and selectAll, and closes any of the four
	 * dialogs that may be open before the toolbar leaves edit mode.
	 */
	final void exitEditMode() {
		adapter.setSelectionMode(false);
		selectAll = false;

		dismissDialogs();
		toolbarView.setEditMode(false);
	}

	/**
	 * Returns 0 when the first group is expanded and 1 otherwise. showDeleteConfirm compares the
	 * result with SECOND_GROUP.
	 */
	private int getCollapsedState() {
		if (listView.isGroupExpanded(FIRST_GROUP)) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * Only the current group's items are checked or unchecked. notifyDataSetChanged redraws the
	 * checkboxes, and updateSelectionCount refreshes the action buttons.
	 */
	final void toggleSelectAll() {
		if (selectAll) {
			adapter.setGroupChecked(currentGroup, false);
		} else {
			adapter.setGroupChecked(currentGroup, true);
		}

		adapter.notifyDataSetChanged();
		updateSelectionCount();
	}

	final void updateSelectionCount() {
		List<DownloadInfo> selectedItems = adapter.getCheckedItems();

		// The action buttons are disabled exactly when no item is checked.
		toolbarView.setActionButtonsDisabled(selectedItems.size() == 0);
	}

	final void enterEditMode(View view) {
		// The title starts at "0". When a view is given, its checkbox is toggled right away so
		// that item becomes the first selection.
		toolbarView.setTitle(getString(R.string.txt_library_title_selected_counts, "0"));
		toolbarView.setEditMode(true);
		adapter.setSelectionMode(true);
		if (view != null) {
			adapter.toggleCheckBox(view);
		}
		updateSelectionCount();
	}

	final void showSortMenu() {
		// 对话框监听
		DialogHelper.showSortDialog(this, new DownloadCheckListener(this), hasDownloads());
	}

	private boolean hasDownloads() {
		return adapter.getChildrenCount(FIRST_GROUP) > 0;
	}

	private void registerToCenter() {
		DownloadManager.getInstance().addListener(stateListener);
	}

	final void startDownloadThread(boolean grouped) {
		// The work runs on a separate thread, with the grouped flag passed through to it.
		Thread thread = new DownloadTaskThread(this, grouped);
		thread.start();
	}

	final void onDeleteSelected() {
		List<DownloadInfo> tasks = adapter.getCheckedItems();
		if (tasks.size() == 0) {
			return;
		}
		showDeleteConfirm(tasks);
	}

	private void showDeleteConfirm(final List<DownloadInfo> tasks) {
		// True when the first group is collapsed; this selects which confirmation dialog is shown
		// and which listener receives the tasks.
		boolean inDownloading = getCollapsedState() == SECOND_GROUP;

		if (inDownloading) {
			DialogHelper.showAboutDialog(this, new BatchCheckListener(this,
					tasks));
		} else {
			DialogHelper.showDownloadDialog(this, new BatchCancelListener(
					this, tasks));
		}
	}

	/**
	 * Each checked task goes through restartTask, and then edit mode ends and the dialogs close.
	 */
	final void deleteAllSelected() {
		List<DownloadInfo> tasks = adapter.getCheckedItems();
		for (DownloadInfo task : tasks) {
			restartTask(task);
		}
		exitEditMode();
	}

	/**
	 * On network type 2 the task is held in pendingTask and the restart waits for the dialog;
	 * otherwise it is restarted at once.
	 */
	private void restartTask(DownloadInfo task) {
		int networkType = NetworkHelper.getInstance().getNetworkType(this);

		// pendingTask is assigned in both branches, before the network type decides whether the
		// restart waits for the dialog.
		setPendingTask(task);
		if (networkType == 2) {
			DialogHelper.showSaveDialog(this, deleteListener);
		} else {
			DownloadManager.getInstance().restartTask(task.getDownloadId());
		}
	}

	private void setPendingTask(DownloadInfo task) {
		this.pendingTask = task;
	}

	/**
	 * Nothing happens when the group is unchanged. Otherwise the old group is collapsed and its
	 * checks are cleared before the new group is expanded.
	 */
	final void setCurrentGroup(int group) {
		int oldState = currentGroup;
		if (oldState != group) {
			currentGroup = group;
			listView.collapseGroup(oldState);
			adapter.setGroupChecked(oldState, false);
			listView.expandGroup(currentGroup);
		}
	}

	final void openTaskFile(int groupPosition, int childPosition) {
		// A missing file stops here after a toast. The "isImage" extra is parsed with
		// Boolean.valueOf, so only "true" (in any case) picks the image intent; null or any other
		// text picks the generic file intent.
		DownloadInfo task = adapter.getChildData(groupPosition, childPosition);
		String path = task.getLocalPath();
		if (checkFileMissing(path)) {
			return;
		}

		Intent intent = null;
		// 如果是图片则以图片方式打开
		if (Boolean.valueOf(task.getExtra("isImage"))) {
			intent = FileIntentUtils.getImageIntent(path);
		} else {
			intent = FileIntentUtils.getFileIntent(path);
		}
		if (intent == null) {// 打开文件失败
			Toast.makeText(DownloadActivity.this, R.string.txt_dta_toast_file_not_exist,
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true, after a toast, for a null or empty path or a file that does not exist. Only an
	 * existing file returns false.
	 */
	private boolean checkFileMissing(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			Toast.makeText(DownloadActivity.this, R.string.txt_dta_toast_file_not_exist,
					Toast.LENGTH_SHORT)
.show();
			return true;
		} else if (!new File(filePath).exists()) {
			Toast.makeText(DownloadActivity.this, R.string.txt_dta_toast_file_not_exist,
					Toast.LENGTH_SHORT)
.show();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * This does nothing outside selection mode. With 3 checked items the title is formatted with
	 * "3", and allSelected picks the cancel-select-all label for the count button.
	 */
	final void updateSelectionTitle(boolean allSelected) {
		if (!adapter.isSelectionMode()) {
			return;
		}

		int selectedCount = adapter.getCheckedItems().size();
		String text = getString(R.string.txt_library_title_selected_counts, "" + selectedCount);
		toolbarView.setTitle(text);

		if (allSelected) {
			toolbarView.setCountText(R.string.btn_cancel_select_all);
		} else {
			toolbarView.setCountText(R.string.btn_select_all);
		}
	}

	final void removeTask(String path, int downloadId, boolean isImage) {
		DownloadManager.getInstance().deleteTask(downloadId, isImage);

		// After an image is deleted its path is rescanned so the device's media index drops it.
		if (isImage) {
			DeviceInfo.scanMediaFile(path);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DownloadManager.getInstance().removeListener(stateListener);
	}

	/**
	 * The adapter reloads first, so the menu and toolbar are recomputed from the new child counts.
	 */
	final void refreshAfterChange() {
		adapter.refresh();
		invalidateOptionsMenu();
		updateToolbar();
	}

	private void handleBack() {
		if (adapter.isSelectionMode()) {
			exitEditMode();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isHandled = false;

		// Back is handled on key up and always reports the key as consumed.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			handleBack();

			isHandled = true;
		} else {
			isHandled = super.onKeyUp(keyCode, event);
		}

		return isHandled;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		applyConfiguration(newConfig);
	}

	private void applyConfiguration(Configuration newConfig) {
		Resources res = getResources();
		// The rest runs only when LocaleChecker reports that the current and new configurations
		// have the same locale.
		if (!LocaleChecker.getInstance().isLocaleSame(res.getConfiguration(),
				newConfig)) {
			return;
		}

		dismissDialogs();

		if (adapter != null) {
			// The null check guards a configuration change that arrives before initListView has
			// set the adapter.
			adapter.resetChecks();
			adapter.notifyDataSetChanged();
		}

		updateSelectionTitle(selectAll);

		invalidateOptionsMenu();

	}

	final void shareFirstTask() {
		DownloadInfo task = null;
		List<DownloadInfo> tasks = adapter.getCheckedItems();
		// Only the first checked item is shared. If its local file does not exist yet, a toast
		// explains that the download is not complete and nothing is shared.
		if (tasks != null && tasks.size() > 0) {
			task = (DownloadInfo) adapter.getCheckedItems().get(0);
		}

		if (task != null) {
			File shareFile = new File(task.getLocalPath());
			if (!shareFile.exists()) {
				Toast.makeText(DownloadActivity.this, R.string.download_is_not_complete,
						Toast.LENGTH_SHORT)
.show();
				return;
			}

			String shareTitle = DownloadActivity.this.getString(R.string.extend_txt_share_title);

			ShareContent content = new ShareContent();
			content.setFile(shareFile);
			content.setType(2);
			SharePanel.getInstance().setShareContent(content);
			SharePanel.getInstance().showDialogInActivity(shareTitle, this);

		}

	}

	final void openFolder() {
		String path = getFirstTaskDirectory();
		Intent intent = FileIntentUtils.getFolderIntent(path);

		// When no installed app resolves the folder intent, a toast is shown instead of starting
		// the activity.
		if (intent.resolveActivity(getPackageManager()) == null) {
			Toast.makeText(DownloadActivity.this, R.string.toast_not_find_explorer,
					Toast.LENGTH_LONG)
					.show();
		} else {
			startActivity(intent);
		}
	}

	/**
	 * At least one item must be checked, otherwise get(0) throws. "/sdcard/Download/a.apk" becomes
	 * "/sdcard/Download/", and a path with no "/" gives substring(0, 0), an empty string.
	 */
	private String getFirstTaskDirectory() {
		String path = adapter.getCheckedItems().get(0).getLocalPath();
		return path.substring(0, path.lastIndexOf("/") + 1);
	}

	/**
	 * Closes all four DialogHelper dialogs this screen can open.
	 */
	private void dismissDialogs() {
		DialogHelper.dismissSortDialog();
		DialogHelper.dismissDownloadDialog();
		DialogHelper.dismissAboutDialog();
		DialogHelper.dismissSaveDialog();
	}
}
