/*
 * Lists the bookmarks of one folder, named by intent extras, in a FavoritesPage. It adds an edit
 * mode with a selection count, select-all, and moving items to another folder. onCreate reads the
 * intent, builds the page and bottom bar, and starts the load thread. It then registers with
 * RefreshDispatcher, and onDestroy clears that registration. The page reports back through the
 * BookMarkChildCallback methods, and requestRefresh hands a MSG_REFRESH to the handler. Back
 * leaves edit mode before it closes the screen. An open exit dialog is dismissed on pause, when
 * leaving edit mode, and on a locale update.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BookMarkChildCallback;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.DisplayItem;
import com.zalnotec.browser.sysinfo.LocaleChecker;
import com.zalnotec.browser.utils.DialogHelper;
import com.zalnotec.browser.utils.OnlineAppItemManager;
import com.zalnotec.browser.view.PopupWindowManager;
import com.zalnotec.browser.view.adapter.MultiCheckedRecord.MultiCheckedState;

import java.util.List;

public class BookMarkChildActivity extends LYActivity implements BookMarkChildCallback
{
    /**
     * Folder id used when the intent carries none.
     */
    private static final int NO_FOLDER_ID = -1;
    private static final int REQUEST_MOVE_FOLDER = 122;
    private static final int MSG_REFRESH = 302;

    /**
     * Message codes for the handler; MSG_REFRESH is sent by requestRefresh.
     */
    public static final int MSG_LOADING = 300;
    public static final int MSG_LOADED = 301;

    public static final int RESULT_NONE = 0;
    public static final int RESULT_CHANGED = 1024;
    public static final String EXTRA_FOLDER_ID = "FOLDERID";
    public static final String EXTRA_FOLDER_TITLE = "FOLDERTITLE";

    int folderId = NO_FOLDER_ID;
    private String folderTitle;
    private FavoritesActivity.EnterType enterType;
    BookMarkPage bookMarkPage;
    BookMarkBottomBar bottomBar;

    private boolean editing;
    /**
     * True only after the page reports CHECKED_ALL; it chooses the select-all label.
     */
    boolean allChecked;
    /**
     * Counts compared when a move result arrives; onActivityResult subtracts movedCount from
     * remainingCount.
     */
    int remainingCount;
    int movedCount;

    private View.OnClickListener toolbarClickListener = new ToolbarClickListener(this);

    @SuppressLint("HandlerLeak")
    public Handler handler = new ChildHandler(this);

    /**
     * Started once at the end of setupViews, after the page exists; a Thread can be started only
     * once.
     */
    private Thread loadThread = new LoadFavoritesThread(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.browser_bookmarks_child);
        readIntent();
        setupViews();
        registerListener();
    }

    private void readIntent()
    {
        Intent intent = getIntent();
        folderId = intent.getIntExtra(EXTRA_FOLDER_ID, NO_FOLDER_ID);
        folderTitle = intent.getStringExtra(EXTRA_FOLDER_TITLE);
        enterType = (FavoritesActivity.EnterType) intent.getSerializableExtra(FavoritesActivity.EXTRA_ENTER_TYPE);
    }

    private void setupViews()
    {
        // The page is created with the handler attached, before its view goes into the container
        // and before loading starts.
        bookMarkPage = createPage();
        View ret = bookMarkPage.getView();
        LinearLayout container = (LinearLayout)findViewById(R.id.child_container);
        container.addView(ret);
        bottomBar = new BookMarkBottomBar(this, toolbarClickListener);
        View view = findViewById(R.id.child_toolbar);
        bottomBar.bindView(view);
        bottomBar.setTitle(folderTitle);
        loadThread.start();
    }

    private BookMarkPage createPage()
    {
        BookMarkPage ret = new FavoritesPage(this, folderId);
        ret.setHandler(handler);
        return ret;
    }

    final void handleBack()
    {
        // In edit mode, back clears the edit state instead of closing the screen.
        if (bookMarkPage.isEditMode())
        {
            resetEditState();
        }
        else
        {
            finish();
        }
    }

    /**
     * Restores the bar's edit and select-all controls with true, then leaves edit mode;
     * onEnterEditMode sets both to false.
     */
    final void resetEditState()
    {
        bottomBar.setEditMode(true);
        bottomBar.setSelectAll(true);
        stopEditing();
    }

    /**
     * Hands the list over through BookMarkFolderActivity's static field before launch, and passes
     * item.getTimestamp() as the folder to preselect.
     */
    final void startMoveFolder(List<CacheEntry> list, CacheEntry item)
    {
        Intent intent = new Intent(this, BookMarkFolderActivity.class);
        BookMarkFolderActivity.setMovingItems(list);
        intent.putExtra(BookMarkFolderActivity.EXTRA_ACTION_KEY, BookMarkFolderActivity.ACTION.MOVE);
        intent.putExtra(BookMarkFolderActivity.EXTRA_SELECT_FOLDER, item.getTimestamp());
        startActivityForResult(intent, REQUEST_MOVE_FOLDER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // After a move, a remainder of zero or less disables editing and leaves remainingCount as
        // it is; otherwise the count is reduced. For example, 5 remaining and 2 moved gives 3,
        // while 2 remaining and 2 moved disables editing.
        if (requestCode == REQUEST_MOVE_FOLDER && resultCode == BookMarkFolderActivity.RESULT_MOVED)
        {
            if (remainingCount - movedCount <= 0)
            {
                bottomBar.setEditEnabled(false);
            }
            else
            {
                remainingCount -= movedCount;
            }
        }
    }

    private void registerListener()
    {
        // Registers as the dispatcher's second listener; onDestroy clears it.
        RefreshDispatcher.getInstance().setSecondListener(
                new FavoritesCallback(this));
    }

    @Override
    public void requestRefresh()
    {
        // Posts a message instead of refreshing directly, so the refresh runs on the handler's
        // thread.
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    final void refreshMenu()
    {
        // Refreshes the page, then asks the system to rebuild the options menu.
        bookMarkPage.onRefresh();
        invalidateOptionsMenu();
    }

    final void clearSelectionAndRefresh()
    {
        bookMarkPage.clearSelection();
        refreshMenu();
    }

    @Override
    public void onEnterEditMode()
    {
        // The subtitle starts at zero selected items.
        String title = getString(R.string.edit_selected_item_number, "0");
        bottomBar.setSubtitle(title);
        startEditing();
        bottomBar.setEditMode(false);
        bottomBar.setSelectAll(false);
    }

    /**
     * The editing flag keeps repeated calls from setting the page's mode again.
     */
    private void startEditing()
    {
        if (!editing)
        {
            editing = true;
            bookMarkPage.setEditMode(true);
        }
    }

    /**
     * Does nothing when not editing. Otherwise it also resets allChecked to false through
     * CHECKED_NONE.
     */
    private void stopEditing()
    {
        if (editing)
        {
            dismissExitDialog();
            editing = false;
            bookMarkPage.setEditMode(false);
            setAllChecked(MultiCheckedState.CHECKED_NONE);
        }
    }

    private void setAllChecked(MultiCheckedState state)
    {
        allChecked = MultiCheckedState.CHECKED_ALL == state;
    }

    @Override
    public void onPageStop()
    {
    }

    @Override
    public void onSelectionChanged()
    {
        // The selection UI is updated only in edit mode.
        if (bookMarkPage.isEditMode())
        {
            updateSelectionUi();
            updateMoveState();
            bottomBar.updateButtons();
        }
    }

    private void updateSelectionUi()
    {
        // The count is formatted into the subtitle and also passed to the bar. allChecked chooses
        // between the select-none and select-all labels.
        int count = bookMarkPage.getSelectedCount();
        String title = getString(R.string.edit_selected_item_number, "" + count);
        bottomBar.setSubtitle(title);
        if (allChecked)
        {
            bottomBar.setSelectAllText(R.string.select_none);
        }
        else
        {
            bottomBar.setSelectAllText(R.string.select_all);
        }
        bottomBar.setCount(count);
    }

    /**
     * Sets the bar flag true as soon as a selected item has size 1, and false otherwise. For sizes
     * 3, 1 the flag ends true, for 3, 2 it ends false, and with nothing selected it is not
     * touched.
     */
    private void updateMoveState()
    {
        List<CacheEntry> selected = bookMarkPage.getSelectedItems();
        for (int i = 0; i < selected.size(); i++)
        {
            if (selected.get(i).getSize() == 1)
            {
                bottomBar.setFlag(true);
                break;
            }
            else
            {
                bottomBar.setFlag(false);
            }
        }
    }

    @Override
    public void onCheckedStateChanged(MultiCheckedState state)
    {
        setAllChecked(state);
    }

    @Override
    public void updateFavoriteState(String title, ImageButton imageButton)
    {
    }

    @Override
    public void openUrl(String url)
    {
        // Loads the URL, sets RESULT_CHANGED and closes; openEntry, by contrast, leaves this
        // screen open.
        BrowserController.getInstance().loadUrl(url, true);
        setResult(RESULT_CHANGED);
        finish();
    }

    @Override
    public void openEntry(CacheEntry item)
    {
        String url = item.getUrl();
        BrowserController.getInstance().openUrl(url, true);
    }

    @Override
    public FavoritesActivity.EnterType getEnterType()
    {
        return enterType;
    }

    /**
     * Stores the URL as an online app item rather than as a bookmark row. A URL already stored
     * opens the exit dialog, with a listener holding the new item, and returns null. Otherwise the
     * insert's URI is returned, and a null URI shows the failure toast.
     */
    @Override
    public Uri addBookmark(String url, String title, Bitmap icon)
    {
        OnlineAppItemManager manager = OnlineAppItemManager.getInstance(this);
        DisplayItem item = manager.createItem(title, url);
        Uri uri = null;
        if (isOnlineAppExists(url))
        {
            DialogHelper.showExitDialog(this, new BookMarkItemClickListener(this, item));
        }
        else
        {
            uri = manager.insertItem(item);
            if (uri == null)
            {
                Toast.makeText(this, R.string.added_fail, Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(this, R.string.added_success, Toast.LENGTH_SHORT).show();
            }
        }
        return uri;
    }

    private boolean isOnlineAppExists(String url)
    {
        return DaoFactory.getInstance(this).getOnlineAppDao().containsUrl(url);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Back is always consumed here, so the superclass never sees this key.
        boolean handled;
        if (KeyEvent.KEYCODE_BACK == keyCode)
        {
            handleBack();
            handled = true;
        }
        else
        {
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onPause()
    {
        // Dismisses any exit dialog before the activity pauses.
        dismissExitDialog();
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // Clears the listener set in registerListener and releases the popup manager before the
        // superclass teardown.
        RefreshDispatcher.getInstance().clearSecondListener();
        PopupWindowManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        onLocaleChanged(newConfig);
    }

    /**
     * Runs only when LocaleChecker reports the same locale. It refreshes the subtitle and
     * select-all text, passes the change to the page, and closes the exit dialog.
     */
    private void onLocaleChanged(Configuration newConfig)
    {
        Resources resources = getResources();
        if (LocaleChecker.getInstance().isLocaleSame(resources.getConfiguration(), newConfig))
        {
            updateSelectionUi();
            if (bookMarkPage != null)
            {
                bookMarkPage.onConfigurationChanged(newConfig);
            }
            dismissExitDialog();
        }
    }

    private void dismissExitDialog()
    {
        DialogHelper.dismissExitDialog();
    }
}
