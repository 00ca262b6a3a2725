/*
 * Favorites screen with two pages in an LYViewPager: a FavoritesPage at index 0 and a
 * FavoritesView at index 1, each switched by a tab icon. The pages call back into this class
 * through BookMarkChildCallback to enter edit mode, report selection changes, open URLs and add
 * items to the online app table. Bookmarks and history are loaded on background threads, while the
 * toolbar only tracks whether each list is empty. Edit mode locks paging and the tab icons until
 * it ends. Refresh listeners and the view DialogManager are registered in onCreate and released in
 * onDestroy.
 */
package com.zalnotec.browser.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BookMarkChildCallback;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.BookMarkBean;
import com.zalnotec.browser.model.data.BookMarkEntry;
import com.zalnotec.browser.model.data.DisplayItem;
import com.zalnotec.browser.sysinfo.LocaleChecker;
import com.zalnotec.browser.utils.DialogHelper;
import com.zalnotec.browser.utils.OnlineAppItemManager;
import com.zalnotec.browser.view.adapter.FavoritesPageAdapter;
import com.zalnotec.browser.view.adapter.MultiCheckedRecord.MultiCheckedState;
import com.zalnotec.browser.widget.LYViewPager;

import java.util.ArrayList;
import java.util.List;

public class FavoritesActivity extends LYActivity implements
		BookMarkChildCallback {

	/**
	 * Intent extra key whose value is an EnterType, read in readEnterType.
	 */
	public static final String EXTRA_ENTER_TYPE = "enter_favorites_type";
	public static final int DEFAULT_TAB_INDEX = 0;
	public static final int MSG_CODE_300 = 300;
	public static final int MSG_CODE_301 = 301;

	/**
	 * currentTab starts as NO_TAB so the first onTabChanged call always differs from it.
	 */
	private static final int NO_TAB = -1;
	private static final int FIRST_TAB_INDEX = 0;
	private static final int SECOND_TAB_INDEX = 1;
	/**
	 * These codes are sent by requestRefresh and requestSecondRefresh to the handler that both
	 * pages share.
	 */
	private static final int MSG_REFRESH_FIRST = 302;
	private static final int MSG_REFRESH_SECOND = 303;

	private static final int MSG_CODE_401 = 401;

	private static final int MSG_CODE_402 = 402;

	public DialogManager dialogManager;

	private LYViewPager viewPager;

	private FavoritesPageAdapter pageAdapter;

	BookMarkPage currentPage;

	private BookMarkPage firstPage;

	private FavoritesToolbarView toolbarView;

	private BookMarkPage secondPage;

	private ImageView firstTabIcon;

	private ImageView secondTabIcon;

	private View firstTabView;

	private View secondTabView;

	private FavoritesActivity.EnterType enterType;

	/**
	 * This flag guards startEditMode and endEditMode, so repeated calls change nothing.
	 */
	private boolean editMode;

    /**
     * This is true only while the page last reported CHECKED_ALL. updateToolbar reads it to pick
     * the select-all label.
     */
    boolean selectAll; //全选

	private List<BookMarkPage> pages = new ArrayList<BookMarkPage>();

	int currentTab = NO_TAB;

	private View.OnClickListener toolbarListener = new FavoritesClickListener(this);

	private View.OnClickListener tabClickListener = new FavoritesTabClickListener(this);

	private ViewPager.OnPageChangeListener pageChangeListener = new FavoritesPageChangeListener(this);

	private RefreshListener refreshListener = new FavoritesRefreshListener(this);

    @SuppressLint("HandlerLeak")
    public Handler handler = new FavoritesHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_favorites);

		// The order matters: initPages uses the viewPager and tab views that initViews finds, and
		// selectTab needs them to be present.
		initDialogManager();
		readEnterType();
		initViews();
		initPages();
		registerListeners();
	}

	private void initDialogManager() {
		dialogManager = DialogManager.getInstance(this);
	}

	private void readEnterType() {
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			// enterType stays null when the intent carries no extras.
			enterType = (FavoritesActivity.EnterType) extras.getSerializable(EXTRA_ENTER_TYPE);
		}
	}

	private void initViews() {
		toolbarView = new FavoritesToolbarView(this, toolbarListener);
		toolbarView.bindView(findViewById(R.id.toolbar_wrap));

		loadBookmarks();
		loadHistory();

		viewPager = (LYViewPager) findViewById(R.id.viewpager);
		firstTabView = findViewById(R.id.tab_first);
		secondTabView = findViewById(R.id.tab_second);
		firstTabIcon = (ImageView) findViewById(R.id.tab_first_icon);
		secondTabIcon = (ImageView) findViewById(R.id.tab_second_icon);

		firstTabIcon.setOnClickListener(tabClickListener);
		secondTabIcon.setOnClickListener(tabClickListener);
	}

	/**
	 * 开个线程加载书签
	 */
	public void loadBookmarks() {
		Thread thread = new BookmarkLoadThread(this);
		thread.start();
	}

	final void addBookmarkEntries(List<BookMarkBean> bookmarks) {
		// Only the toolbar's flag is updated; an empty list sets it to false.
		if (bookmarks.size() > 0) {
			toolbarView.setBookmarkExists(true);
		} else {
			toolbarView.setBookmarkExists(false);
		}
	}

	public void loadHistory() {
		Thread thread = new HistoryLoadThread(this);
		thread.start();
	}

	final void addHistoryEntries(List<BookMarkEntry> history) {
		if (history.size() > 0) {
			toolbarView.setHistoryExists(true);
		} else {
			toolbarView.setHistoryExists(false);
		}
	}

	final void handleBack() {
		// Back leaves edit mode only when the current page is in edit mode; in every other case it
		// closes the activity.
		if (currentPage.isEditMode()) {
			closeEditMode();
		} else {
			finish();
		}
	}

	final void closeEditMode() {
		// The normal bar and the current tab's menu come back (tab 0 is bookmarks) before
		// endEditMode unlocks paging.
		toolbarView.showNormalBar(true);
		if (currentTab == 0) {
			toolbarView.showBookmarkMenu(true);
		} else {
			toolbarView.showHistoryMenu(true);
		}
		endEditMode();
	}

	private void endEditMode() {
		// Paging and both tab icons are re-enabled, the page leaves edit mode, and CHECKED_NONE
		// clears selectAll.
		if (editMode) {
			editMode = false;
			viewPager.enableScroll();
			firstTabIcon.setEnabled(true);
			secondTabIcon.setEnabled(true);

			currentPage.setEditMode(false);
			updateSelectAll(MultiCheckedState.CHECKED_NONE);
		}
	}

	final void openFolderPicker(List<CacheEntry> items, CacheEntry target) {
		Intent intent = new Intent(FavoritesActivity.this,
				BookMarkFolderActivity.class);
		// The items go through a static setter rather than the intent. The target's timestamp is
		// passed as the folder to select.
		BookMarkFolderActivity.setMovingItems(items);
		intent.putExtra("BOOKMARK_ACTION_KEY",
				BookMarkFolderActivity.ACTION.MOVE);
		intent.putExtra("BOOKMARK_SELECT_FOLDER", target.getTimestamp());
		startActivity(intent);
	}

	private void initPages() {
		pageAdapter = createPageAdapter();
		viewPager.setAdapter(pageAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		selectTab(DEFAULT_TAB_INDEX);
	}

	private FavoritesPageAdapter createPageAdapter() {
		// The order of addition sets the page indexes: the first page is 0 and the second is 1,
		// matching the tab constants used by selectTab.
		firstPage = createFirstPage();
		secondPage = createSecondPage();
		pages.add(firstPage);
		pages.add(secondPage);

		return new FavoritesPageAdapter(this, pages);
	}

	private BookMarkPage createFirstPage() {
		BookMarkPage page = new FavoritesPage(this, 0);
		String title = getResources().getString(R.string.txt_series);

		page.setTitle(title);
		page.setHandler(handler);
		
		return page;
	}

	private BookMarkPage createSecondPage() {
		BookMarkPage page = new FavoritesView(this);
		String title = getResources().getString(R.string.txt_history);

		page.setTitle(title);
		page.setHandler(handler);
		return page;
	}

	final void onTabChanged(int position) {
		if (currentTab != position) {
			// selectTab sets currentTab to position, so the check below is true only when moving
			// to the first tab. Going from 1 to 0 reloads bookmarks; going from 0 to 1 does not.
			selectTab(position);

			boolean inBooks = (position == FIRST_TAB_INDEX);
			toolbarView.setBookmarkTab(inBooks);
			if (currentTab == FIRST_TAB_INDEX) {
				loadBookmarks();
			}
		}
	}

	private void selectTab(int index) {
		// currentPage is assigned first, because handleBack and the edit mode methods act on it.
		currentPage = pages.get(index);

		viewPager.setCurrentItem(index);
		currentTab = index;
		// 切换标签更改View样式
		if (index == FIRST_TAB_INDEX) {
			firstTabView.setActivated(true);
			secondTabView.setActivated(false);

			firstTabIcon.setActivated(true);
			secondTabIcon.setActivated(false);
		} else {
			firstTabView.setActivated(false);
			secondTabView.setActivated(true);

			firstTabIcon.setActivated(false);
			secondTabIcon.setActivated(true);
		}
	}

	private void registerListeners() {
		RefreshDispatcher.getInstance().setFirstListener(refreshListener);
        com.zalnotec.browser.view.DialogManager.getInstance().setActivity(this);
	}

	public void requestRefresh() {
		handler.sendEmptyMessage(MSG_REFRESH_FIRST);
	}

	public void requestSecondRefresh() {
		handler.sendEmptyMessage(MSG_REFRESH_SECOND);
	}

	/**
	 * Selections are cleared on every page and each page is then refreshed. clearPagesSelection
	 * below skips the refresh.
	 */
	final void clearAllSelections() {
		for (int i = 0; i < pages.size(); i++) {
			BookMarkPage page = pages.get(i);
			page.clearSelection();
		}

		refreshPages();
	}

	final void clearPagesSelection() {
		for (int i = 0; i < pages.size(); i++) {
			BookMarkPage page = pages.get(i);
			page.clearSelection();
		}
	}

	public final void refreshPages() {
		for (int i = 0; i < pages.size(); i++) {
			BookMarkPage page = pages.get(i);
			page.onRefresh();
		}
	}

    @Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 1024 from the started activity also closes this screen; other codes are
		// ignored.
		if (resultCode == 1024) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Open dialogs are dismissed before the activity pauses.
		dismissDialogs();
		super.onPause();
	}

	@Override
	protected void onStop() {
		onPageStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// This undoes both registrations made in registerListeners.
		RefreshDispatcher.getInstance().clearFirstListener();
        com.zalnotec.browser.view.DialogManager.getInstance().clearActivity();
		super.onDestroy();
	}

	private void dismissDialogs() {
		DialogHelper.dismissExitDialog();
	}

	@Override
	public void onEnterEditMode() {
		// The title starts at "0". The normal bar and the current tab's menu are hidden once edit
		// mode has started.
		String title = getString(R.string.txt_library_title_selected_counts, "0");
		toolbarView.setTitle(title);

		startEditMode();
		toolbarView.showNormalBar(false);
		if (currentTab == 0) {
			toolbarView.showBookmarkMenu(false);
		} else {
			toolbarView.showHistoryMenu(false);
		}
	}

	private void startEditMode() {
		// Paging and the tab icons are locked so the page being edited cannot change while items
		// are selected.
		if (!editMode) {
			editMode = true;
			viewPager.disableScroll();
			firstTabIcon.setEnabled(false);
			secondTabIcon.setEnabled(false);

			currentPage.setEditMode(true);
		}
	}

	private void updateSelectAll(MultiCheckedState state) {
		selectAll = MultiCheckedState.CHECKED_ALL == state;
	}

	@Override
	public void onCheckedStateChanged(MultiCheckedState state) {
		updateSelectAll(state);
	}

	@Override
	public void onPageStop() {
		// DO NOTHING
	}

	@Override
	public void openUrl(String url) {
		// The URL loads through BrowserController and this screen then closes. openEntry below
		// opens a new tab and keeps this screen open.
		BrowserController.getInstance().loadUrl(url, true);
		finish();
	}

	@Override
	public void openEntry(CacheEntry entry) {
		BrowserController.getInstance().openInNewTab(entry.getUrl(), true);
	}

	@Override
	public Uri addBookmark(String url, String title, Bitmap icon) {
		OnlineAppItemManager manager = OnlineAppItemManager
				.getInstance(FavoritesActivity.this);
		DisplayItem item = manager.createItem(title, url);

		Uri resultUri = null;
		// A URL that is already an online app shows a dialog instead of inserting, and the method
		// then returns null.
		if (isBookmarked(url)) {
			DialogHelper.showExitDialog(this, new FavoriteItemClickListener(this,item));
		} else {
			// A null result shows the error toast and any other Uri shows the success toast.
			// Either way the value goes back to the caller.
			resultUri = manager.insertItem(item); // 插入到在线应用表
			if (resultUri == null) {
				Toast.makeText(FavoritesActivity.this,
						R.string.txt_favorites_popup_txt_title_error,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(FavoritesActivity.this,
						R.string.txt_favorites_popup_txt_title_ok,
						Toast.LENGTH_SHORT).show();
			}
		}
		return resultUri;
	}

	private boolean isBookmarked(String url) {
		return DaoFactory.getInstance(this).getOnlineAppDao().containsUrl(url);
	}

	@Override
	public FavoritesActivity.EnterType getEnterType() {
		return enterType;
	}

	@Override
	public void updateFavoriteState(String url, ImageButton button) {
		// The button is disabled when the URL is already in the online app table.
		button.setEnabled(!isBookmarked(url));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void applyConfiguration(Configuration newConfig) {
		Resources res = getResources();
		if (!LocaleChecker.getInstance().isLocaleSame(res.getConfiguration(),
				newConfig)) {
			return;
		}

		updateToolbar();
		if (currentPage != null) {
			currentPage.onConfigurationChanged(newConfig);
		}
		updateTabTitles();
		dismissDialogs();
	}

    @Override
    public void onSelectionChanged() {
        // Does nothing unless the current page is in edit mode.
        if (!currentPage.isEditMode()) {
            return;
        }

        updateToolbar();
        updateOpenState();
        if (currentTab == 0) {
            toolbarView.updateBookmarkMenu();
        } else {
            toolbarView.updateHistoryMenu();
        }
    }

	private void updateToolbar() {
		// The title shows the current page's selection count, and selectAll picks the label for
		// the select-all button.
		int selectedCount = currentPage.getSelectedCount();
		String title =  getString(R.string.txt_library_title_selected_counts, "" + selectedCount);
		toolbarView.setTitle(title);

		if (selectAll) {
			toolbarView.setSelectAllText(R.string.btn_cancel_select_all);
		} else {
			toolbarView.setSelectAllText(R.string.btn_select_all);
		}

		toolbarView.setCount(selectedCount);
	}

	private void updateOpenState() {
		List<CacheEntry> entries = currentPage.getSelectedItems();
		// The flag becomes true as soon as any selected entry has size 1, and is set false after
		// each earlier entry that does not. For example, sizes [2, 1] set it false and then true.
		// An empty selection leaves the flag as it was.
		for (int i = 0; i < entries.size(); i++) {
			CacheEntry entry = entries.get(i);
			if (entry.getSize() == 1) {
				toolbarView.setFlag(true);
				break;
			}
			toolbarView.setFlag(false);
		}
	}

	private void updateTabTitles() {
		if (getActionBar().getTabCount() == 2) {
			getActionBar().getTabAt(FIRST_TAB_INDEX).setText(R.string.txt_series);
			getActionBar().getTabAt(SECOND_TAB_INDEX).setText(R.string.txt_history);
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

	/**
	 * The value is carried in the EXTRA_ENTER_TYPE extra and returned to pages through
	 * getEnterType.
	 */
	public enum EnterType {
		FROM_WEBJS, FROM_ONLINEAPP
	}

}
