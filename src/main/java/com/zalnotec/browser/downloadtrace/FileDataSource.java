/*
 * Drives a file browser screen. It holds the current directory, has the FileOperationHost list
 * that directory's contents, and keeps a row of breadcrumb tab buttons that mirror the path. The
 * constructor wires the navigation strip and the list view, sets tab spacing for the screen
 * density, then picks a starting directory from the storage helper. Item clicks, tab clicks, back
 * presses and folder creation each change currentPath and call refreshFileList. tabsCounter,
 * tabNames and navigationPath describe the tab row and must stay in step with the buttons in
 * navigationLayout.
 */
package com.zalnotec.browser.downloadtrace;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.NightModeManager;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.SuggestionProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @desc 数据控制类，从文件系统获取文件并与视图打交道
 * 
 */
public class FileDataSource {
	private final static String TAG = "FileManager_FileViewInteractionHub";

	/**
	 * context must be set before setup, because initDensityMetrics reads the window service from
	 * it. fileSource must be set before notifyPathChanged, which asks it for the root path.
	 */
	public FileDataSource(final FileOperationHost host, StoragePathHelper selector) {
		assert (host != null);
		fileSource = selector;
		viewProvider = host;
		context = viewProvider.getContext();
		setup();
		sortHelper = new FileSortHelper();
		fileOperationHelper = new FileOperationHelper();
		tabTextColor = getTabTextColor();
		notifyPathChanged();
	}

	/**
	 * Package-visible so that NavigationScrollRunnable can scroll it.
	 */
	HorizontalScrollView navigationScrollView = null;
	private LinearLayout navigationLayout = null;
	private int tabHeightPx = 0;
	/**
	 * Slash-joined, untruncated tab names; for example, tabs A and B give /A/B.
	 * updateNavigationBar rebuilds it from tabNames.
	 */
	private String navigationPath = "";
	private View navigationContainer = null;

	private static final int MAX_TAB_LABEL_LENGTH = 10;

	/**
	 * One shared button that is always the last child of navigationLayout; addTab detaches it and
	 * adds it back after each new tab.
	 */
	private Button separatorButton = null;
	private List<String> tabNames = null;
	private Dialog fallbackDialog = null;
	private FileInfo selectedFile = null;
	private String pendingPath = null;
	private static final String PATH_SEPARATOR = "/";
	private static final String EMULATED_PATH_SUFFIX = "/emulated";
	private Context context;

	private static final long TAB_SCROLL_DELAY_MS = 100L;

	private SharedPreferences preferences = null;
	private FileOperationHost viewProvider;
	private StoragePathHelper fileSource;
	private FileSortHelper sortHelper;
	private Dialog createFolderDialog;
	private FileOperationHelper fileOperationHelper;
	/**
	 * Package-visible so that NavigationTabClickListener can set it directly before relisting.
	 */
	String currentPath;
	private String rootPath;
	private ListView fileListView;
	private boolean pendingRefresh;
	/**
	 * Modification time of currentPath, stored by refreshFileList after each listing.
	 */
	private long lastModifiedTime = 0L;
	private static final int STATE_IDLE = 0x00000000;
	private static final int STATE_ACTIVE = 0x00000001;

	private static final int STATE_SHOWING = 0x00000001;
	private static final int STATE_PENDING = 0x00000002;
	/**
	 * Index of the last tab button, or -1 when the bar is empty; each tab's view id equals its
	 * index.
	 */
	int tabsCounter = -1;

	/**
	 * Pixel values; initDensityMetrics overwrites them according to the screen density.
	 */
	private int tabMarginLeft = 8;
	private int tabMarginRight = 0;

	private int tabPaddingFirst = 48;
	private int tabPaddingOther = 48;
	private int tabTextColor;

	/**
	 * Chooses a usable currentPath. On the first call it takes the root. Later it falls back to
	 * the root if the path lies under an internal, external, OTG or suggested mount point that is
	 * no longer mounted.
	 */
	public void notifyPathChanged() {
		Logger.debug(TAG, "notifyPathChanged.");
		String root = fileSource.getRootPath();
		if (currentPath == null) {
			currentPath = root;
		} else {
			String sdPath0 = Util.getInternalSdCardMountPoint();
			String extSdPath1 = Util.getExternalSdCardMountPoint();
			String usbOtgPath = Util.getOtgStorageMountPoint();
			if ((sdPath0 != null && currentPath.startsWith(sdPath0) && !Util
					.isInternalSdCardMounted())
					|| (extSdPath1 != null && currentPath.startsWith(extSdPath1) && !Util
							.isExternalSdCardMounted())
					|| (usbOtgPath != null && currentPath.startsWith(usbOtgPath) && !Util
							.isOtgStorageMounted())) {
				currentPath = root;
			}
			String[] rootlist = SuggestionProvider.getInstance(context)
					.getItems();
			for (int pos = 0; pos < rootlist.length; pos++) {
				if (currentPath.startsWith(rootlist[pos])
						&& !Util.isMountPointMounted(rootlist[pos])) {
					currentPath = root;
				}
			}

			// When exactly one storage is mounted, this jumps to the first mounted file, even if
			// the current path was still valid.
			if (Util.getMountedStorageCount() == 1) {
				File[] mountPoints = fileSource.getMountedFiles();
				if (mountPoints != null && mountPoints.length > 0
						&& mountPoints[0] != null) {

					currentPath = mountPoints[0].getAbsolutePath();

					if (currentPath == null) {
						currentPath = root;
					}
				}
			}
		}
	}

	public StoragePathHelper getSource() {
		return fileSource;
	}

	/**
	 * Looks up the list entry at pos through the host.
	 */
	public FileInfo getFileItem(int pos) {
		return viewProvider.getOptionDialog(pos);
	}

	public FileInfo getSelection() {
		return selectedFile;
	}

	public void setSelection(FileInfo file) {
		selectedFile = file;
	}

	public void clearSelection() {
		selectedFile = null;
	}

	private void setup() {
		Logger.debug(TAG, "setup.");
		initNavigationViews();
		initListView();
		initDensityMetrics();
	}

	private void initNavigationViews() {
		navigationContainer = viewProvider
				.findViewById(R.id.navigation_layout);
		navigationScrollView = ((HorizontalScrollView) viewProvider.findViewById(R.id.plc_path));
		navigationLayout = ((LinearLayout) viewProvider.findViewById(R.id.path));
		navigationLayout.setOverScrollMode(2);
		navigationScrollView.setVerticalScrollBarEnabled(false);
		navigationScrollView.setHorizontalScrollBarEnabled(false);
		navigationScrollView.setOverScrollMode(2);
		tabNames = new ArrayList<String>();
	}

	/**
	 * One listener is shared by every tab; it tells tabs apart by each button's id and tag.
	 */
	private View.OnClickListener tabClickListener = new NavigationTabClickListener(
			this);

	/**
	 * Appends one tab button that opens path when tapped, moves the separator behind it and
	 * schedules a scroll to the end. Labels longer than 10 chars are cut: "Pictures_Camera" shows
	 * as "Pictures_C". The full name still goes into tabNames and navigationPath.
	 */
	protected void addTab(String name, String path) {
		Logger.debug(TAG, "addTab, text: " + name + ", path: " + path);
		tabsCounter++;

		// The first call creates the separator; later calls detach it so it can be re-added after
		// the new tab.
		if (separatorButton == null) {
			separatorButton = new Button(context);
			separatorButton.setBackgroundResource(getFirstTabBackground());
		} else {
			navigationLayout.removeView(separatorButton);
		}

		Button tabButton = new Button(context);
		// The id is the tab's index, which NavigationTabClickListener compares with tabsCounter.
		tabButton.setId(tabsCounter);
		tabButton.setTextSize(16);
		tabButton.setTextColor(tabTextColor);
		tabButton.setBackgroundResource(getTabBackground());

		if (name.length() <= MAX_TAB_LABEL_LENGTH) {
			tabButton.setText(name);
		} else {
			tabButton.setText(name.substring(0, MAX_TAB_LABEL_LENGTH));
		}
		LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
				new ViewGroup.MarginLayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		tabParams.setMargins(tabMarginLeft, 0, 0, 0);

		tabButton.setLayoutParams(tabParams);
		setTabPadding(name, tabButton);
		tabButton.setOnClickListener(tabClickListener);
		// The tag carries the full path that a tap on this tab opens.
		tabButton.setTag(path); // record it.
		Logger.debug(TAG, "----------SetTag = " + path);
		navigationLayout.addView(tabButton);
		tabNames.add(name);
		navigationPath = navigationPath + PATH_SEPARATOR + name;

		LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(
				new ViewGroup.MarginLayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		separatorParams.setMargins(tabMarginLeft, 0, tabMarginRight, 0);

		// Unlike the tabs, the separator also gets the right margin.
		separatorButton.setLayoutParams(separatorParams);
		navigationLayout.addView(separatorButton);

		// A delayed, posted scroll runs after the new buttons are laid out, when the strip's full
		// width is known.
		navigationScrollView.postDelayed(new NavigationScrollRunnable(this),
				TAB_SCROLL_DELAY_MS);
	}

	/**
	 * Background for the separator button, in the day or night variant.
	 */
	private int getFirstTabBackground() {
		return isNightMode() ? R.drawable.sub_tab_bg_night
				: R.drawable.sub_tab_bg_day;
	}

	private int getTabBackground() {
		return isNightMode() ? R.drawable.filemagager_night_tab_bg
				: R.drawable.filemanager_tab_bg;
	}

	/**
	 * Read only once, in the constructor, so a later night-mode switch does not recolor tab text.
	 * Backgrounds, by contrast, are chosen again on each addTab.
	 */
	private int getTabTextColor() {
		int textColor = getColor8(R.color.filemanager_tab_text_day);
		if (isNightMode()) {
			textColor = getColor8(R.color.filemanager_tab_text_night);
		}
		return textColor;
	}

	@SuppressWarnings("deprecation")
	private int getColor8(int resId) {
		return context.getResources().getColor(resId);
	}

	private boolean isNightMode() {
		return NightModeManager.getInstance().isNightMode();
	}

	/**
	 * The first tab (tabsCounter 0) gets tabPaddingFirst on its left; every other tab uses
	 * tabPaddingOther on both sides.
	 */
	private void setTabPadding(String tabText, Button tabView) {
		Logger.debug(TAG, "text: " + tabText + ", mTabsCounter: " + tabsCounter);
		if (tabsCounter == 0) {
			tabView.setPadding(tabPaddingFirst, 0, tabPaddingOther, 0);
		} else {
			tabView.setPadding(tabPaddingOther, 0, tabPaddingOther, 0);
		}
	}

	/**
	 * Rebuilds the whole tab bar for path. It removes every child, including the separator, resets
	 * tabsCounter, then adds one tab per label/path pair from buildPathComponents.
	 */
	public void showNavigationPathTab(String path) {
		Logger.debug(TAG, "showNavigationPathTab, path: " + path);
		if (path == null) {
			return;
		}

		String tmpPath = stripEmulatedSuffix(path);

		int count = navigationLayout.getChildCount();
		navigationLayout.removeViews(0, count);

		tabsCounter = -1;

		PathComponents pathPair = buildPathComponents(tmpPath);

		if (pathPair == null || pathPair.paths == null
				|| pathPair.labels == null) {
			return;
		}

		// Uses the shorter of the two arrays so labels and paths pair by index; extra entries on
		// either side get no tab.
		count = pathPair.labels.length;
		if (count > pathPair.paths.length) {
			count = pathPair.paths.length;
		}

		for (int i = 0; i < count; i++) {
			String tabName = pathPair.labels[i];
			addTab(tabName, pathPair.paths[i]);
		}
	}

	/**
	 * Drops a trailing /emulated, so /storage/emulated becomes /storage; other paths come back
	 * unchanged.
	 */
	private String stripEmulatedSuffix(String path) {
		Logger.debug(TAG, "path: " + path);
		String tmpPath = path;
		if (path.endsWith(EMULATED_PATH_SUFFIX)) {
			tmpPath = path.substring(0, path.lastIndexOf(EMULATED_PATH_SUFFIX));
			Logger.debug(TAG, "tmpPath: " + tmpPath);
		}
		return tmpPath;
	}

	/**
	 * Removes the last tab button, which sits just before the separator, and decrements
	 * tabsCounter; path is only logged.
	 */
	public void showPreviousNavigation(String path) {
		Logger.debug(TAG, "Show previous navigation view: " + path);
		int count = navigationLayout.getChildCount();
		// count > 1 means at least one tab plus the separator.
		if (count > 1) {
			navigationLayout.removeViews(count - 2, 1);
			tabsCounter--;
		}
	}

	/**
	 * Keeps tabs 0..tabId and removes the rest. Example: with tabsCounter 3 and tabId 1, count is
	 * 2, so tabs 2 and 3 are removed and the separator moves to index 2. tabNames also drops its
	 * last 2 entries.
	 */
	protected void updateNavigationBar(int tabId) {
		Logger.debug(TAG, "updateNavigationBar, id: " + tabId);
		// Tapping the last tab, or any id past it, changes nothing.
		if (tabId >= tabsCounter) {
			return;
		}

		int count = tabsCounter - tabId;
		Logger.debug(TAG, "----id = " + tabId + "\n + mTabsCounter = "
				+ tabsCounter);
		Logger.debug(TAG, "----count = " + count);
		navigationLayout.removeViews(tabId + 1, count);
		tabsCounter = tabId;
		for (int i = 0; i < count; i++) {
			tabNames.remove(tabNames.size() - 1);
		}
		// 重新生成navigationPath
		navigationPath = "";
		for (String s : tabNames) {
			navigationPath = navigationPath + PATH_SEPARATOR + s;
		}
	}

	/**
	 * Only exact density buckets match. Any other densityDpi, including values between buckets,
	 * takes the last branch. xhdpi keeps the default paddings of 48.
	 */
	private void initDensityMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(metrics);

		if (metrics.densityDpi == DisplayMetrics.DENSITY_XXXHIGH) {
			tabMarginLeft = -45;
			tabMarginRight = 0;
			tabPaddingFirst = 69;
			tabPaddingOther = 48;
		} else if (metrics.densityDpi == DisplayMetrics.DENSITY_XXHIGH) {
			tabMarginLeft = -45;
			tabMarginRight = 0;
			tabPaddingFirst = 69;
			tabPaddingOther = 48;
		} else if (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
			Logger.info(TAG, "xhdpi");
			tabMarginLeft = -30;
			tabMarginRight = 0;
		} else if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
			Logger.info(TAG, "hdpi");
			tabHeightPx = 96;
			tabMarginLeft = -40;
			tabPaddingFirst = 52;
			tabPaddingOther = 48;
			tabMarginRight = 0;
		} else if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			Logger.info(TAG, "mdpi");
			tabHeightPx = 64;
			tabMarginLeft = -20;
			tabMarginRight = 0;
		} else {
			Logger.info(TAG, "ldpi");
			tabHeightPx = 48;
			tabMarginLeft = -11;
			tabMarginRight = 0;
		}
	}

	private void onOperationRefresh() {
		Logger.debug(TAG, "onOperationReferesh.");
		refreshFileList();
	}

	/**
	 * Moves currentPath up one level and returns true. It returns false, changing nothing, when
	 * currentPath is already a root by either test.
	 */
	public boolean navigateUp() {
		rootPath = fileSource.getRootPath();
		Logger.debug(TAG, "mRoot = " + rootPath);
		Logger.debug(TAG, "mCurrentPath = " + currentPath);
		if (fileSource.isRootPath(currentPath)
				|| rootPath.equals(currentPath)) {
			return false;
		}
		currentPath = new File(currentPath).getParent();
		// A parent that the helper counts as a root is normalized to the helper's canonical root
		// path.
		if (fileSource.isRootPath(currentPath)) {
			currentPath = fileSource.getRootPath();
		}
		refreshFileList();
		String prevPath = currentPath;
		Logger.debug(TAG, "currentPath = " + currentPath);
		Logger.debug(TAG, "prevPath = " + prevPath);
		// prevPath equals the new currentPath here; it only guards the call, and one tab is
		// dropped to match the one-level move.
		if (prevPath != null) {
			showPreviousNavigation(prevPath);
		}
		return true;
	}

	public Dialog getDialog() {
		return createFolderDialog;
	}

	/**
	 * currentPath must be non-null. The suggested name is the localized default, then the same
	 * name with 1, 2, ... appended until the name is free. Example: if the default and default+"1"
	 * both exist, the dialog is prefilled with default+"2".
	 */
	public void showCreateFolderDialog(Activity activity) {
		String gestrue = context
				.getString(R.string.new_folder_name);
		StringBuffer buffer = new StringBuffer(currentPath);
		if (currentPath.endsWith(File.separator)) {
			buffer.append(gestrue);
		} else {
			buffer.append(File.separator).append(gestrue);
		}
		File newFolder = new File(buffer.toString());
		int i = 1;
		while (newFolder.exists()) {
			newFolder = new File(buffer.toString() + i++);
		}

		TextInputDialogCreator dialogCreator = new TextInputDialogCreator(
				activity,
				context.getString(R.string.operation_create_folder),
				context.getString(R.string.operation_create_folder_hint),
				newFolder.getName(), new CreateFolderCallback(this));
		createFolderDialog = dialogCreator.createDialog();
		createFolderDialog.show();
		dialogCreator.setupListeners();
	}

	public void dismissDialog() {
		if (createFolderDialog != null && createFolderDialog.isShowing()) {
			createFolderDialog.dismiss();
		}
	}

	/**
	 * Create a new folder in the current path
	 * 
	 * @param name
	 *            new folder's name
	 * @return true if the folder was created
	 */
	final boolean doCreateFolder(String name) {
		Logger.debug(TAG, "doCreateFolder, text: " + name);
		boolean greate = false;
		// Empty or null names are rejected without a toast.
		if (TextUtils.isEmpty(name)) {
			return false;
		}
		// The checks run in order: write permission, then free space, then the create call. Each
		// failure shows its own toast and leaves the result false.
		if (!new File(currentPath).canWrite()) {
			Toast.makeText(context,
					R.string.operation_no_rights,
					Toast.LENGTH_SHORT).show();
		} else if (getFreeSpace(currentPath) <= 0) {
			String errDisk = context.getResources().getString(
					R.string.no_remaining_space);
			Toast.makeText(context, errDisk, Toast.LENGTH_SHORT).show();
		} else {
			if (fileOperationHelper.createFolder(currentPath, name)) {
				String newFolder = Util.joinPath(currentPath, name);
				// On success the host receives the new folder's FileInfo, the list is set to its
				// last row and the listing is reloaded.
				viewProvider.showDialog(Util.getFileInfo(newFolder));
				Logger.debug(TAG, "create folder, newFolder: "
						+ newFolder);
				fileListView.setSelection(fileListView.getCount() - 1);
				onOperationRefresh();
				greate = true;
			} else {
				// A status of FILE_EXISTS_STATUS selects the "already exists" message; any other
				// failure, such as mkdir returning false, gets the generic error.
				if (fileOperationHelper.getStatus() != null
						&& FileOperationHelper.FILE_EXISTS_STATUS
								.equals(fileOperationHelper.getStatus())) {
					Toast.makeText(
							context,
							R.string.operation_folder_exists,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(
							context,
							R.string.operation_create_folder_error,
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		return greate;
	}

	/**
	 * read the file list
	 */
	public void refreshFileList() {
		Logger.debug(TAG, "refreshFileList.");
		// resetToRoot calls back into this method, so fileSource.getRootPath must not be null, or
		// the two calls recurse without end.
		if (getCurrentPath() == null) {
			resetToRoot();
			return;
		}
		sortHelper
				.setSortMethod(getSortMethod());
		viewProvider.checkPath(currentPath, sortHelper);
		// File.lastModified returns 0 for a path that does not exist.
		setLastModified(new File(getCurrentPath()).lastModified());
	}

	private void initListView() {
		fileListView = ((ListView) viewProvider.findViewById(R.id.listview));
		fileListView.setLongClickable(true);
		fileListView.setOnItemClickListener(new ListItemClickListener(this));
	}

	/**
	 * 标识item是否处于被点击状态
	 */
	private boolean itemClickInProgress = false;

	public boolean isItemClickInProgress() {
		return itemClickInProgress;
	}

	public void setItemClickInProgress(boolean state) {
		itemClickInProgress = state;
	}

	/**
	 * Rebuilds the tab bar for the clicked item's full name, then enters the item by setting
	 * currentPath to its filePath and relisting.
	 */
	public void onListItemClick(AdapterView<?> adapterview, View view, int pos,
			long id) {
		Logger.debug(TAG, "onListItemClick, position: " + pos + ", id: "
				+ id);
		if (isItemClickInProgress()) {
			Logger.error(TAG, "is doing item click now.");
			return;
		}
		setItemClickInProgress(true);
		FileInfo lFileInfo = viewProvider.getOptionDialog(pos);
		// Clears the guard only on this failure path, so the next click is accepted.
		if (lFileInfo == null) {
			Logger.error(TAG, "file does not exist on position:" + pos);
			setItemClickInProgress(false);
			return;
		}
		String absoluteName = getAbsoluteName(currentPath, lFileInfo);
		showNavigationPathTab(absoluteName);
		currentPath = lFileInfo.filePath;
		refreshFileList();
	}

	public void setRootPath(String path) {
		rootPath = path;
		currentPath = path;
	}

	public String getRootPath() {
		return rootPath;
	}

	public String getCurrentPath() {
		return currentPath;
	}

	public void setCurrentPath(String path) {
		currentPath = path;
	}

	/**
	 * Avoids a doubled slash at the filesystem root: "/" with "a" gives /a, while "/x" with "a"
	 * gives /x/a.
	 */
	private String joinPath(String root, String child) {
		return root.equals("/") ? root + child : root + File.separator + child;
	}

	/**
	 * At a storage root the item's own filePath is returned. Elsewhere path and fileName are
	 * joined, following the same root-slash rule as joinPath.
	 */
	private String getAbsoluteName(String path, FileInfo fileinfo) {
		Logger.debug(TAG, "getAbsoluteName, path: " + path + ", file: "
				+ fileinfo.toString());
		String result = null;

		if (fileSource.getRootPath().equals(path)
				|| fileSource.isRootPath(path)) {
			Logger.debug(TAG, "is root path.");
			result = fileinfo.filePath;
		} else {
			if (path.equals("/")) {
				result = path + fileinfo.fileName;
			} else {
				result = path + File.separator + fileinfo.fileName;
			}
		}
		return result;
	}

	/**
	 * true means the back press was consumed by moving up one level.
	 */
	public boolean onBackPressed() {
		return navigateUp();
	}

	public void notifyListChanged() {
		viewProvider.refresh();
	}

	/**
	 * Fixed to NAME; refreshFileList applies it before each listing.
	 */
	public FileSortHelper.SortMethod getSortMethod() {
		return FileSortHelper.SortMethod.NAME;
	}

	public void setLastModified(long modified) {
		lastModifiedTime = modified;
	}

	public long getLastModified() {
		return lastModifiedTime;
	}

	/**
	 * Splits a path into the tab labels to display and the path behind each tab.
	 */
	private PathComponents buildPathComponents(String path) {
		PathComponents tmpPair = null;
		Logger.debug(TAG, "getDisplayComponent, path: " + path);
		if (path == null) {
			Logger.debug(TAG, "getDisplayComponent: invalid param");
			return tmpPair;
		}

		// A path that Util cannot resolve yields null, which showNavigationPathTab treats as "no
		// tabs".
		String absPath = Util.resolveAbsolutePath(path);
		if (absPath == null) {
			Logger.debug(TAG,
					"getDisplayComponent: get abs path fail!");
			return tmpPair;
		}
		String internalStoragePath = Util.getInternalSdCardMountPoint();
		String sdCardPath = Util.getExternalSdCardMountPoint();
		String usbPath = Util.getOtgStorageMountPoint();
		// the base path is empty, so every other path falls into its branch
		String basePath = "";
		String resultPathLabels = null;
		String rootPathLabels[] = null;

		String leftPath = null;
		tmpPair = new PathComponents(this);
		/*
		 * 如果是Cade,则增加Cade的相应目录
		 */
		if (internalStoragePath != null
				&& absPath.startsWith(internalStoragePath)) {
			// Internal storage: the labels become memory_card, internal_memory and then the
			// remaining segments. The first two tab paths are the mount point's parent and the
			// mount point. Example: a mount point /storage/sdcard0 with the path
			// /storage/sdcard0/Download gives paths [/storage, /storage/sdcard0,
			// /storage/sdcard0/Download].
			resultPathLabels = context
					.getString(R.string.memory_card)
					+ "/"
					+ context.getString(R.string.internal_memory)
					+ absPath.substring(internalStoragePath.length());
			rootPathLabels = new String[2];
			String[] labels = internalStoragePath.split("/");
			if (labels != null && labels.length > 2) {
				// Cuts the mount point just before its last segment to get the parent. A mount
				// point with only one segment, such as /mnt, gets "/" as its parent.
				int endIndex = internalStoragePath.indexOf(labels[labels.length - 1]);
				if (endIndex > 1) {
					rootPathLabels[0] = internalStoragePath.substring(0, endIndex - 1);
				} else {
					rootPathLabels[0] = PATH_SEPARATOR;
				}
			} else {
				rootPathLabels[0] = PATH_SEPARATOR;
			}
			rootPathLabels[1] = internalStoragePath;
			leftPath = absPath.substring(internalStoragePath.length());
		} else if (sdCardPath != null && absPath.startsWith(sdCardPath)) {
			// Same scheme as the internal branch, with the SD_card label.
			resultPathLabels = context
					.getString(R.string.memory_card)
					+ "/"
					+ context.getString(R.string.SD_card)
					+ absPath.substring(sdCardPath.length());
			rootPathLabels = new String[2];
			String[] labels = sdCardPath.split("/");
			if (labels != null && labels.length > 2) {
				int endIndex = sdCardPath.indexOf(labels[labels.length - 1]);
				if (endIndex > 1) {
					rootPathLabels[0] = sdCardPath.substring(0, endIndex - 1);
				} else {
					rootPathLabels[0] = PATH_SEPARATOR;
				}
			} else {
				rootPathLabels[0] = PATH_SEPARATOR;
			}
			rootPathLabels[1] = sdCardPath;
			leftPath = absPath.substring(sdCardPath.length());
		} else if (usbPath != null && absPath.startsWith(usbPath)) {
			// Same scheme again, with the USB_storage label.
			resultPathLabels = context
					.getString(R.string.memory_card)
					+ "/"
					+ context.getString(R.string.USB_storage)
					+ absPath.substring(usbPath.length());
			rootPathLabels = new String[2];
			String[] labels = usbPath.split("/");
			if (labels != null && labels.length > 2) {
				int endIndex = usbPath.indexOf(labels[labels.length - 1]);
				if (endIndex > 1) {
					rootPathLabels[0] = usbPath.substring(0, endIndex - 1);
				} else {
					rootPathLabels[0] = PATH_SEPARATOR;
				}
			} else {
				rootPathLabels[0] = PATH_SEPARATOR;
			}
			rootPathLabels[1] = usbPath;
			leftPath = absPath.substring(usbPath.length());
		} else if (basePath != null && absPath.startsWith(basePath)) {
			// A single root tab with the empty base as its path; then every segment becomes a tab.
			// Example: for /a/b, labels [memory_card, a, b] pair with paths ["", /a, /a/b].
			resultPathLabels = context
					.getString(R.string.memory_card)
					+ absPath.substring(basePath.length());
			rootPathLabels = new String[] { basePath };
			leftPath = absPath.substring(basePath.length());

		} else {
			resultPathLabels = context
					.getString(R.string.memory_card)
					+ absPath.substring(fileSource.getRootLength(absPath));
			List<String> mountPoints = fileSource
					.getMountedPaths();
			rootPathLabels = new String[] { PATH_SEPARATOR };

			for (int i = 0; i < mountPoints.size(); i++) {
				String mountPoint = mountPoints.get(i);
				if (absPath.startsWith(mountPoint)) {
					rootPathLabels[0] = mountPoint;
					leftPath = absPath.substring(mountPoint.length());
					break;
				}
			}
		}

		if (resultPathLabels != null) {
			// Labels are split on "/", so a localized string that contains a slash would add
			// labels and shift them against paths.
			tmpPair.labels = resultPathLabels.split(PATH_SEPARATOR);
		}

		String[] leftPaths = leftPath.split(PATH_SEPARATOR);

		int leftCount = leftPaths != null ? leftPaths.length : 0;

		// The empty first segment produced by a leading "/" is not counted as a level.
		if (leftCount > 0
				&& ("".equals(leftPaths[0]) || PATH_SEPARATOR
						.equals(leftPaths[0]))) {
			--leftCount;
		}

		// Size = root entries + counted segments; for /storage/sdcard0/Download under internal
		// storage this is 2 + 1 = 3.
		int leftLabelSize = (rootPathLabels != null ? rootPathLabels.length : 0)
				+ (leftCount > 0 ? leftCount : 0);

		tmpPair.paths = new String[leftLabelSize];

		for (int i = 0; i < rootPathLabels.length; i++) {
			tmpPair.paths[i] = rootPathLabels[i];
		}

		if (leftCount > 0) {
			int position = rootPathLabels.length;
			for (int i = 0; i < leftPaths.length; i++) {
				// Empty segments are skipped. Each remaining segment extends the previous tab's
				// path by one level.
				if ("".equals(leftPaths[i]) || PATH_SEPARATOR.equals(leftPaths[i])) {
					continue;
				}
				tmpPair.paths[position] = tmpPair.paths[position - 1]
						+ PATH_SEPARATOR + leftPaths[i];
				++position;
			}
		}
		return tmpPair;
	}

	/**
	 * Resets currentPath and the tab bar to the storage root, then lists it.
	 */
	private void resetToRoot() {
		Logger.debug(TAG, "resetChaos.");
		setCurrentPath(fileSource.getRootPath());
		showNavigationPathTab(fileSource.getRootPath());
		refreshFileList();
	}

	@SuppressWarnings("deprecation")
	public static long getFreeSpace(String path) {
		Logger.debug(TAG, "getFreeSpace, path: " + path);
		long freeSpace = 0;
		StatFs stat = null;
		// Both block counts are widened to long before they are multiplied, so large volumes do
		// not overflow int. Example: 1000 free blocks of 4096 bytes give 4096000.
		stat = new StatFs(path);
		long availableBlocks = stat.getAvailableBlocks();
		long blockSize = stat.getBlockSize();
		freeSpace = availableBlocks * blockSize;
		return freeSpace;
	}
}
