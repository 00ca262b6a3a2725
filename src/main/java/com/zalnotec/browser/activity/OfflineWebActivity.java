/*
 * One screen switching between two views of one layout: the list of saved pages, or an empty text,
 * and a WebView. loadUrl shows the page and confirmClose returns to the list. Saving writes the
 * page with saveWebArchive into the folder from BrowserPrefs, named by the current milliseconds,
 * inserts a DownloadItem through the offline DAO and sends message 1024 to the handler. A long
 * press starts an action mode and the adapter's edit mode; clicks then toggle TaskState.selected,
 * and FileActions works on the rows that are selected. Back goes from page history to the list,
 * ends a selection, or finishes.
 */
package com.zalnotec.browser.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnotec.browser.R;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.extended.dialog.ButtonAction;
import com.zalnotec.browser.extended.dialog.MessageDialog;
import com.zalnotec.browser.model.TaskState;
import com.zalnotec.browser.model.data.DownloadItem;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.DialogHelper;
import com.zalnotec.browser.view.adapter.HistoryAdapter;
import com.zalnotec.browser.widget.PageStateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Offline pages: the list of pages saved for offline reading (tb_offline), with a multi-select
 * mode to delete them or copy their addresses, and a page view that opens a saved page or a typed
 * address and saves the shown page for offline reading.
 */
public class OfflineWebActivity extends LYActivity {
	/**
	 * Passed to onPageStateChanged; only STATE_FINISHED sets pageLoaded.
	 */
	static final int STATE_STARTED = 1;
	static final int STATE_FINISHED = 2;

	/**
	 * Not private, so other classes in this package can reach it.
	 */
	EditText urlInput;

	/**
	 * Replaced by a new instance on every reloadList, so always read it through this field.
	 */
	HistoryAdapter adapter;

	final FileActions fileActions = new FileActions();

	/**
	 * Also handed to every HistoryAdapter the screen creates.
	 */
	final Handler handler = new OfflineWebHandler(this);

	ButtonAction resetAction;

	private ListView listView;
	private View emptyView;
	private WebView webView;
	private TextView titleView;
	private View cancelButton;
	/**
	 * Non-null while a selection runs; clearSelection sets it back to null.
	 */
	private ActionMode actionMode;
	private PageStateListener pageStateListener;
	/**
	 * Enables the save menu item; it is true only between onPageFinished and the next load or
	 * close.
	 */
	private boolean pageLoaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline_web);

		// One listener serves the back button, the cancel button and the go button.
		View.OnClickListener clickListener = new OfflineWebClickListener(this);
		findViewById(R.id.offline_title_back).setOnClickListener(clickListener);
		cancelButton = findViewById(R.id.offline_title_cancel);
		cancelButton.setOnClickListener(clickListener);
		findViewById(R.id.offline_url_go).setOnClickListener(clickListener);
		titleView = (TextView) findViewById(R.id.offline_title_text);
		urlInput = (EditText) findViewById(R.id.offline_url_input);
		emptyView = findViewById(R.id.offline_empty_view);

		listView = (ListView) findViewById(R.id.offline_list);
		// The same object handles both clicks and long clicks.
		ListItemListener itemListener = new ListItemListener(this);
		listView.setOnItemClickListener(itemListener);
		listView.setOnItemLongClickListener(itemListener);

		webView = (WebView) findViewById(R.id.offline_web_view);
		// Receives each page state after pageLoaded has been updated.
		pageStateListener = new OfflineWebPageListener(this);
		webView.setWebViewClient(new PageClient(this));

		resetAction = new ResetAction(this);
		// The adapter gets the handler too.
		adapter = new HistoryAdapter(this, handler);
		listView.setAdapter(adapter);
		// The web page the browser showed when its menu opened this screen, ready to be saved.
		if (getIntent().getData() != null) {
			loadUrl(getIntent().getDataString());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Which items are visible is decided in onPrepareOptionsMenu.
		getMenuInflater().inflate(R.menu.offline_option_menu, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Rebuilt whenever invalidateOptionsMenu runs, which loadUrl and confirmClose both call.
		boolean pageShown = isPageShown();
		menu.findItem(R.id.offline_menu_save).setVisible(pageShown).setEnabled(pageLoaded);
		menu.findItem(R.id.offline_menu_close).setVisible(pageShown);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.offline_menu_save) {
			MessageDialog dialog = new MessageDialog(this);
			dialog.setTitle(R.string.offline_web_tx);
			// The page title may be null before the page has one.
			dialog.setMessageText(webView.getTitle());
			// The positive button is the cancel with no action; the negative one carries the save
			// label and OfflineWebActionListener.
			dialog.setPositiveButton(R.string.cancel, null);
			dialog.setNegativeButton(R.string.offline_save, new OfflineWebActionListener(this));
			dialog.build().show();
			return true;
		} else if (item.getItemId() == R.id.offline_menu_close) {
			// The close dialog's result goes to OfflineWebCloseListener.
			DialogHelper.showCloseDialog(this, null, new OfflineWebCloseListener(this));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled here on key up, so the key-down default of closing the activity never
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handled on key up, like the title bar's back button.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Destroyed before the activity's own teardown.
		webView.destroy();
		super.onDestroy();
	}

	private boolean isPageShown() {
		return webView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Opens the address in the page view; an address without a scheme is taken as http.
	 */
	void loadUrl(String url) {
		// Null, empty and blank addresses are ignored.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
			return;
		}
		url = url.trim();
		if (!url.contains("://")) {
			url = URLUtil.guessUrl(url);
		}
		// Stays false until this load's onPageFinished, so save is disabled meanwhile.
		pageLoaded = false;
		// The page view replaces both the list and the empty text.
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		webView.loadUrl(url);
		// Rebuilds the menu so save and close appear.
		invalidateOptionsMenu();
	}

	void openUrl(String url) {
		// Same as loadUrl.
		loadUrl(url);
	}

	/**
	 * Back in the page's history, then from the page to the list, from a selection to the list,
	 * and from the list out of the screen.
	 */
	void goBack() {
		if (isPageShown()) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				// confirmClose shows no dialog; it switches straight to the list.
				confirmClose();
			}
		} else if (actionMode != null) {
			// With the list shown, back first ends a running selection.
			fileActions.cancelSelection();
		} else {
			finish();
		}
	}

	/**
	 * Saves the shown page as a web archive in the offline folder and lists it.
	 */
	void confirmSave() {
		// Title and address are read now and carried to the callback, since the page may change
		// before the archive is written.
		String title = webView.getTitle();
		final String url = webView.getUrl();
		// With no page loaded, nothing is saved and no message appears.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		File dir = new File(BrowserPrefs.getOfflineWeb());
		// An existing folder is used; if it is missing and cannot be created, the save fails with
		// a toast.
		if (!dir.exists() && !dir.mkdirs()) {
			Toast.makeText(this, R.string.offline_save_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		long time = System.currentTimeMillis();
		// The file is named by the current milliseconds plus MHT_SUFFIX, and the same time is
		// stored as the item's save time.
		String path = new File(dir, time + AddBookmarkActivity.MHT_SUFFIX).getAbsolutePath();
		// With autoname false the path is used as given; the callback receives that path, or null
		// if writing failed.
		webView.saveWebArchive(path, false, new ArchiveSavedCallback(this, title, url, time));
	}

	void onArchiveSaved(String path, String title, String url, long time) {
		// A null path means the archive was not written, so no item is stored.
		if (path == null) {
			Toast.makeText(this, R.string.offline_save_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		DownloadItem item = new DownloadItem();
		// An empty title falls back to the address.
		item.setTitle(TextUtils.isEmpty(title) ? url : title);
		item.setUrl(url);
		item.setLocalPath(path);
		item.setSaveTime(time);
		// The file's length in bytes, turned into a short readable size text.
		item.setFileSize(android.text.format.Formatter.formatFileSize(this, new File(path).length()));
		// The favicon of the page currently shown; it may be null.
		item.setThumbnail(webView.getFavicon());
		DaoFactory.getInstance(this).getOfflineDao().insertItem(item);
		Toast.makeText(this, R.string.add_offline_web_success, Toast.LENGTH_SHORT).show();
		// The same message the reset sends when it finishes.
		handler.sendEmptyMessage(1024);
	}

	/**
	 * Leaves the page view for the list.
	 */
	void confirmClose() {
		// Stops a load still running before the view is hidden.
		webView.stopLoading();
		webView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		pageLoaded = false;
		urlInput.setText("");
		titleView.setText(R.string.menu_item_offline_webpage);
		// Must come after the web view is hidden: while the page still shows, refreshUi returns
		// without doing anything.
		refreshUi();
		invalidateOptionsMenu();
	}

	/**
	 * Reads the list again; a running selection ends.
	 */
	void reloadList() {
		if (actionMode != null) {
			// The selection is ended before the adapter that holds it is replaced.
			actionMode.finish();
		}
		// A new adapter instead of notifyDataSetChanged; the old one's items and edit mode go with
		// it.
		adapter = new HistoryAdapter(this, handler);
		listView.setAdapter(adapter);
	}

	/**
	 * The list or, when nothing is saved, the empty text (only while no page is shown).
	 */
	void refreshUi() {
		// While a page is shown, the list views are left as they are.
		if (isPageShown()) {
			return;
		}
		boolean empty = adapter.getCount() == 0;
		emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		listView.setVisibility(empty ? View.GONE : View.VISIBLE);
	}

	void clearSelection() {
		// Clears the flag on every row of the current adapter.
		for (TaskState state : adapter.items) {
			state.selected = false;
		}
		adapter.notifyDataSetChanged();
		// The cancel button is visible only while a selection runs.
		cancelButton.setVisibility(View.GONE);
		// Once actionMode is null, the next long press starts a new action mode.
		actionMode = null;
	}

	/**
	 * Shows the page's address and title after a state change of the page.
	 */
	void refreshPage() {
		String url = webView.getUrl();
		// file: addresses of saved archives are not put into the input, which keeps the address it
		// had.
		if (url != null && !url.startsWith("file:")) {
			urlInput.setText(url);
		}
		String title = webView.getTitle();
		// An empty title shows the address instead, which may itself be null.
		titleView.setText(TextUtils.isEmpty(title) ? url : title);
	}

	void onPageStateChanged(int state) {
		// Any state other than STATE_FINISHED marks the page as not loaded.
		pageLoaded = state == STATE_FINISHED;
		pageStateListener.onStateChanged(state);
	}

	void onListItemClick(int position) {
		TaskState state = (TaskState) adapter.getItem(position);
		// In edit mode a click only toggles the row, and the action mode title shows the number
		// selected.
		if (adapter.isEditMode()) {
			state.selected = !state.selected;
			adapter.notifyDataSetChanged();
			if (actionMode != null) {
				actionMode.setTitle(String.valueOf(adapter.getSelectedCount()));
			}
			return;
		}
		DownloadItem item = state.item;
		String path = item.getLocalPath();
		if (path != null && new File(path).exists()) {
			loadUrl("file://" + path);
		} else {
			// The saved file is gone: offer the page's address instead.
			MessageDialog dialog = new MessageDialog(this);
			// The cancel button does nothing, and the other one opens the page's address.
			dialog.setTitle(R.string.offline_lose);
			dialog.setMessageText(item.getUrl());
			dialog.setPositiveButton(R.string.cancel, null);
			dialog.setNegativeButton(R.string.offline_open, new OpenUrlClickListener(this, item.getUrl()));
			dialog.build().show();
		}
	}

	void startSelection(int position) {
		// A long press during a selection only toggles the row.
		if (actionMode == null) {
			SelectionCallback callback = new SelectionCallback(this);
			actionMode = startActionMode(callback);
			// Edit mode is switched on before the click below, so the pressed row is selected
			// rather than opened.
			adapter.setEditMode(true);
			cancelButton.setVisibility(View.VISIBLE);
		}
		onListItemClick(position);
	}

	/**
	 * What the multi-select menu does with the selected pages.
	 */
	final class FileActions {

		/**
		 * Finishing the action mode is the way to end a selection when one runs; otherwise the
		 * flags are cleared directly.
		 */
		void cancelSelection() {
			if (actionMode != null) {
				actionMode.finish();
			} else {
				clearSelection();
			}
		}

		/**
		 * Removes the selected pages from the list and their files from storage.
		 */
		void deleteSelected() {
			// Each selected row is removed through the DAO and then its file is deleted; a failed
			// file delete is not checked.
			DaoFactory factory = DaoFactory.getInstance(OfflineWebActivity.this);
			for (TaskState state : selected()) {
				factory.getOfflineDao().deleteItem(state.item);
				String path = state.item.getLocalPath();
				if (path != null) {
					new File(path).delete();
				}
			}
		}

		/**
		 * Copies the addresses of the selected pages, one a line.
		 */
		void copy() {
			// Two selected pages give their two addresses separated by one newline.
			StringBuilder text = new StringBuilder();
			for (TaskState state : selected()) {
				if (text.length() > 0) {
					text.append('\n');
				}
				text.append(state.item.getUrl());
			}
			// With nothing selected, the clipboard is left unchanged and no toast appears.
			if (text.length() == 0) {
				return;
			}
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// The clip is given no label.
			clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
			Toast.makeText(OfflineWebActivity.this, R.string.offline_copied, Toast.LENGTH_SHORT).show();
		}

		/**
		 * Selected rows in the adapter's order.
		 */
		private List<TaskState> selected() {
			List<TaskState> result = new ArrayList<TaskState>();
			for (TaskState state : adapter.items) {
				if (state.selected) {
					result.add(state);
				}
			}
			return result;
		}
	}

	/**
	 * Confirmed reset: every saved page and its file is removed, then the list is read again.
	 */
	private static final class ResetAction extends ButtonAction {
		private final OfflineWebActivity activity;

		ResetAction(OfflineWebActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onAction(View view) {
			// The cleaner gets a copy of the rows, so replacing the adapter afterwards does not
			// change its list.
			OfflineCacheCleaner cleaner = new OfflineCacheCleaner(activity,
					new ArrayList<TaskState>(activity.adapter.items));
			cleaner.start();
			// The rows are few: wait for the table to be emptied before the list is read again.
			try {
				// Blocks the calling thread until the cleaner has finished.
				cleaner.join();
			} catch (InterruptedException e) {
				// The interrupt flag is restored, and the list refresh below is still sent.
				Thread.currentThread().interrupt();
			}
			activity.handler.sendEmptyMessage(1024);
		}
	}

	/**
	 * The action mode of a selection: its menu comes from offline_multi_sel, its item clicks go to
	 * OfflineWebMenuListener, and the prepare and selection-changed hooks do nothing here.
	 */
	private static final class SelectionCallback extends ActionModeCallback {

		SelectionCallback(OfflineWebActivity activity) {
			super(activity);
			setListener(new OfflineWebMenuListener(activity));
		}

		@Override
		public int getMenuResId() {
			return R.menu.offline_multi_sel;
		}

		@Override
		public void onPrepareMenu(Menu menu) {
		}

		@Override
		public void onSelectionChanged() {
		}
	}

	private static final class ListItemListener implements AdapterView.OnItemClickListener,
			AdapterView.OnItemLongClickListener {
		private final OfflineWebActivity activity;

		ListItemListener(OfflineWebActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			activity.onListItemClick(position);
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// Returning true consumes the long press, so no click follows it.
			activity.startSelection(position);
			return true;
		}
	}

	private static final class PageClient extends WebViewClient {
		private final OfflineWebActivity activity;

		PageClient(OfflineWebActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Both page events go through onPageStateChanged, which updates pageLoaded and informs
			// pageStateListener.
			activity.onPageStateChanged(STATE_STARTED);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			activity.onPageStateChanged(STATE_FINISHED);
		}
	}

	/**
	 * Holds the title, address and time taken when the save started, for use once the archive has
	 * been written.
	 */
	private static final class ArchiveSavedCallback implements ValueCallback<String> {
		private final OfflineWebActivity activity;
		private final String title;
		private final String url;
		private final long time;

		ArchiveSavedCallback(OfflineWebActivity activity, String title, String url, long time) {
			this.activity = activity;
			this.title = title;
			this.url = url;
			this.time = time;
		}

		@Override
		public void onReceiveValue(String path) {
			activity.onArchiveSaved(path, title, url, time);
		}
	}
}
