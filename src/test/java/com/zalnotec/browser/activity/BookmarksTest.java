/*
 * Each test seeds the databases through the DAOs, launches screens with Robolectric and follows
 * each started intent by launching it itself. A flow can therefore cross the browser, the
 * favorites list, the child-folder, add-bookmark, folder-picker and add-online-app screens in the
 * order a user would. List contents load asynchronously, so helpers wait for adapter and child
 * counts before rows are read. Assertions check both the visible rows and the stored bookmarks,
 * history and online apps. Every launched controller is kept and closed after the test.
 */
package com.zalnotec.browser.activity;

import static com.news.yazhidao.NewsServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnotec.browser.BrowserActivity;
import com.zalnotec.browser.FirstRunSeedingTest;
import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.db.BookMarkDao;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.BookMarkBean;
import com.zalnotec.browser.model.data.BookMarkEntry;
import com.zalnotec.browser.model.data.DisplayItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The bookmarks and history screens as the browser opens them: the main menu's bookmarks and
 * add-bookmark items (BrowserController.showBookmarks / addBookmark), the online-apps page's
 * entry and a page's request (openFavorites with their enter type), and the add-online-app
 * screen's bookmark page. A finished page load writes the history that the history tab lists.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    /**
     * Every screen a test opens, so tearDown can close those that are still alive.
     */
    private final List<ActivityController<? extends Activity>> launched = new ArrayList<>();
    private BrowserActivity browser;
    private BookMarkDao bookmarks;

    @Before
    public void setUp() throws InterruptedException {
        // Seeding is awaited so the online apps the first run ships exist before a test adds its
        // own rows.
        FirstRunSeedingTest.awaitSeeding();
        bookmarks = DaoFactory.getInstance(RuntimeEnvironment.getApplication()).getBookMarkDao();
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : launched) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * Builds the activity through its full start, records its controller for tearDown and drains
     * the looper.
     */
    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        idle();
        return controller.get();
    }

    private void startBrowser(Intent intent) {
        browser = launch(BrowserActivity.class, intent);
    }

    /** The screen the browser started last, launched as the system does. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent the given screen last started, checks that it targets the expected
        // class and launches it, since Robolectric starts nothing by itself.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Inserts a row directly. These tests pass type 1 for folders and 0 for bookmarks, and parent
     * 0 for the top level; the returned bean's id serves as a parent id afterwards.
     */
    private BookMarkBean store(String title, String url, int type, int parent) {
        BookMarkBean bean = new BookMarkBean();
        bean.setTitle(title);
        bean.setUrl(url);
        bean.setType(type);
        bean.setParentId(parent);
        bookmarks.insert(bean);
        return bean;
    }

    private static ListView list(Activity activity, int count) {
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Waits until the adapter holds count items and the list has laid out as many rows, so
        // getChildAt can reach each one.
        waitFor(() -> list.getAdapter().getCount() == count && list.getChildCount() == count);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void click(ListView list, int position) {
        // The row view itself is passed, so listeners that act on the row, such as the check
        // toggle, have one.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    private static void longClick(ListView list, int position) {
        // The long-click listener is called directly; in these screens it starts edit mode with
        // that row checked.
        AdapterView.OnItemLongClickListener listener = list.getOnItemLongClickListener();
        listener.onItemLongClick(list, list.getChildAt(position), position, position);
        idle();
    }

    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        idle();
    }

    private static String loadedUrl() {
        // The address most recently given to the current tab's WebView.
        return shadowOf(BrowserController.getInstance().getCurrentTab().getWebView()).getLastLoadedUrl();
    }

    private FavoritesActivity showBookmarks() {
        BrowserController.getInstance().showBookmarks();
        return next(browser, FavoritesActivity.class);
    }

    @Test
    public void bookmarksTabListsFoldersAndBookmarksAndOpensThem() {
        // A folder holding one bookmark plus a top-level bookmark: the top list shows two rows
        // with the folder first.
        BookMarkBean folder = store("工作", null, 1, 0);
        store("内页", "http://in.example/", 0, folder.getId());
        store("首页", "http://top.example/", 0, 0);
        startBrowser(new Intent(Intent.ACTION_MAIN));
        FavoritesActivity favorites = showBookmarks();
        ListView list = list(favorites, 2);
        assertEquals("工作", text(list.getChildAt(0), R.id.title_text));
        assertEquals("http://top.example/", text(list.getChildAt(1), R.id.url_text));

        // checked, the toolbar opens it in a new tab and the screen stays
        longClick(list, 1);
        favorites.findViewById(R.id.share_btn).performClick();
        idle();
        assertEquals("http://top.example/", loadedUrl());
        assertEquals(2, BrowserController.getInstance().getTabs().size());
        assertFalse(favorites.isFinishing());

        // a folder opens its own list; a bookmark there opens and both screens close
        click(list, 0);
        // The folder screen was started for a result; handing its result code back makes the
        // bookmarks list finish as well.
        BookMarkChildActivity folderScreen = next(favorites, BookMarkChildActivity.class);
        click(list(folderScreen, 1), 0);
        assertEquals("http://in.example/", loadedUrl());
        assertTrue(folderScreen.isFinishing());
        ShadowActivity.IntentForResult request = shadowOf(favorites).getNextStartedActivityForResult();
        shadowOf(favorites).receiveResult(request.intent, shadowOf(folderScreen).getResultCode(), null);
        assertTrue(favorites.isFinishing());
    }

    @Test
    public void currentPageIsAddedIntoAFolderMadeInThePicker() {
        // The tab's address and the title it received fill the add-bookmark form.
        startBrowser(new Intent(Intent.ACTION_VIEW, Uri.parse("http://page.example/a")));
        WebView page = BrowserController.getInstance().getCurrentTab().getWebView();
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "页面");
        BrowserController.getInstance().addBookmark(browser);
        AddBookmarkActivity add = next(browser, AddBookmarkActivity.class);
        EditText title = (EditText) add.findViewById(R.id.title);
        EditText url = (EditText) add.findViewById(R.id.url);
        assertEquals("页面", title.getText().toString());
        assertEquals("http://page.example/a", url.getText().toString());

        // an empty name or an address that is no URL is refused
        title.setText(" ");
        // Neither attempt here may close the screen or store a bookmark.
        add.findViewById(R.id.header_right_corner).performClick();
        title.setText("页面 A");
        url.setText("not an address");
        add.findViewById(R.id.header_right_corner).performClick();
        assertFalse(add.isFinishing());
        assertTrue(bookmarks.queryAll().isEmpty());

        // A mixed-case address, a desktop shortcut and a folder from the picker are combined in
        // one save.
        url.setText("http://page.example/B");
        add.findViewById(R.id.add_shortcut).performClick();
        add.findViewById(R.id.section_detail).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        BookMarkFolderActivity picker = launch(BookMarkFolderActivity.class, pick.intent);
        ListView folders = (ListView) picker.findViewById(R.id.menu_listview);
        // The picker's more button offers a new folder; confirming its dialog adds it as the
        // second row, which is then picked.
        picker.findViewById(R.id.more).performClick();
        idle();
        confirmDialog();
        waitFor(() -> folders.getChildCount() == 2);
        folders.performItemClick(folders.getChildAt(1), 1, 1);
        // The picker's result goes back to the form, which then shows the chosen folder name.
        shadowOf(add).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        String folderName = RuntimeEnvironment.getApplication().getString(R.string.default_bookmark_name);
        assertEquals(folderName, text(add.getWindow().getDecorView(), R.id.bookmark_location));

        // Saving stores the bookmark under the new folder and sends the shortcut broadcast.
        add.findViewById(R.id.header_right_corner).performClick();
        assertTrue(add.isFinishing());
        BookMarkBean folder = bookmarks.getFolders().get(0);
        assertEquals(folderName, folder.getTitle());
        BookMarkBean saved = bookmarks.queryByFolder(folder.getId()).get(0);
        assertEquals("页面 A", saved.getTitle());
        assertEquals("http://page.example/B", saved.getUrl());
        // the desktop shortcut opens the same address, its case kept
        Intent shortcut = shadowOf(add.getApplication()).getBroadcastIntents().get(0);
        assertEquals("http://page.example/B", shortcut.<Intent>getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT).getDataString());
    }

    @Test
    public void checkedBookmarksAreEditedMovedAndDeleted() {
        BookMarkBean folder = store("工作", null, 1, 0);
        store("首页", "http://top.example/", 0, 0);
        startBrowser(new Intent(Intent.ACTION_MAIN));
        FavoritesActivity favorites = showBookmarks();
        ListView list = list(favorites, 2);

        // the bookmark editor changes the stored bookmark, and the list shows it
        longClick(list, 1);
        // With one bookmark checked, this button opens the bookmark editor on it.
        favorites.findViewById(R.id.edit_file_cut_btn).performClick();
        AddBookmarkActivity editor = next(favorites, AddBookmarkActivity.class);
        ((EditText) editor.findViewById(R.id.title)).setText("主页");
        editor.findViewById(R.id.header_right_corner).performClick();
        assertEquals(2, bookmarks.queryAll().size());
        // The list reloads after the editor saves, so the test waits for the new title.
        waitFor(() -> text(list.getChildAt(1), R.id.title_text).equals("主页"));

        // a folder is renamed in its dialog
        longClick(list, 0);
        // For a checked folder the same button opens a rename dialog instead of the editor.
        favorites.findViewById(R.id.edit_file_cut_btn).performClick();
        idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext)).setText("项目");
        confirmDialog();
        waitFor(() -> text(list.getChildAt(0), R.id.title_text).equals("项目"));

        // moved into the folder, it leaves the top level
        longClick(list, 1);
        // This button opens the folder picker, and choosing the folder moves the checked bookmark
        // into it.
        favorites.findViewById(R.id.edit_file_paste_btn).performClick();
        BookMarkFolderActivity picker = next(favorites, BookMarkFolderActivity.class);
        ListView folders = (ListView) picker.findViewById(R.id.menu_listview);
        waitFor(() -> folders.getChildCount() == 2);
        folders.performItemClick(folders.getChildAt(1), 1, 1);
        assertEquals("主页", bookmarks.queryByFolder(folder.getId()).get(0).getTitle());
        waitFor(() -> list.getAdapter().getCount() == 1);

        // all checked and deleted: the folder goes with what it holds
        favorites.findViewById(R.id.delete_local_btn).performClick();
        // In edit mode this checks every row, and the title reports one selected, the only row
        // left.
        favorites.findViewById(R.id.select_count).performClick();
        idle();
        assertEquals(favorites.getString(R.string.txt_library_title_selected_counts, "1"),
                text(favorites.getWindow().getDecorView(), R.id.title_text));
        // Deleting after the confirm dialog removes the folder and the bookmark moved into it,
        // which leaves the table empty.
        favorites.findViewById(R.id.edit_file_copy_btn).performClick();
        idle();
        confirmDialog();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertTrue(bookmarks.queryAll().isEmpty());
    }

    private ExpandableListView showHistory(FavoritesActivity favorites, int today) {
        // Switches to the history tab and waits for the first group to hold the expected number of
        // today's visits.
        favorites.findViewById(R.id.tab_second_icon).performClick();
        ExpandableListView list = (ExpandableListView) favorites.findViewById(R.id.list);
        waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) == today);
        idle();
        return list;
    }

    @Test
    public void loadedPagesAreListedByDayStarredOpenedAndCleared() {
        // The finished load writes today's visit, and a visit saved three days earlier lands in a
        // different group.
        startBrowser(new Intent(Intent.ACTION_VIEW, Uri.parse("http://page.example/a")));
        WebView page = BrowserController.getInstance().getCurrentTab().getWebView();
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://page.example/a", null);
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://page.example/a");
        BookMarkEntry old = new BookMarkEntry();
        old.setTitle("旧页");
        old.setUrl("http://old.example/");
        // 3 * 24 * 3600 * 1000 = 259,200,000 ms before now.
        old.setTime(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L);
        DaoFactory.getInstance(browser).getHistoryDao().save(old);

        FavoritesActivity favorites = showBookmarks();
        ExpandableListView list = showHistory(favorites, 1);
        String[] groups = favorites.getResources().getStringArray(R.array.bookmark_group);
        assertEquals(groups.length, list.getExpandableListAdapter().getGroupCount());
        // The old visit is the only child of the third group.
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(2));
        // Child 1 of the list is today's single visit, just under the group header at 0.
        View row = list.getChildAt(1);
        assertEquals("http://page.example/a", text(row, R.id.bookmark_url));

        // the star adds the page as a bookmark and removes it again, showing which it did
        ImageView star = (ImageView) row.findViewById(R.id.img_favorite_toggle);
        // Drawable level 1 shows the page is not bookmarked and 0 that it is; each tap flips both
        // the stored bookmark and the level.
        assertEquals(1, star.getDrawable().getLevel());
        star.performClick();
        assertTrue(bookmarks.isBookmarked("http://page.example/a"));
        assertEquals(0, star.getDrawable().getLevel());
        star.performClick();
        assertFalse(bookmarks.isBookmarked("http://page.example/a"));
        assertEquals(1, star.getDrawable().getLevel());

        // Clicking the visit opens it in the current tab and closes the favorites screen.
        list.performItemClick(row, 1, 0);
        assertEquals("http://page.example/a", loadedUrl());
        assertTrue(favorites.isFinishing());

        favorites = showBookmarks();
        showHistory(favorites, 1);
        // This toolbar button, with the confirm dialog, clears the stored history.
        favorites.findViewById(R.id.open_in_view_btn).performClick();
        idle();
        confirmDialog();
        waitFor(() -> DaoFactory.getInstance(browser).getHistoryDao().queryAll().isEmpty());
    }

    @Test
    public void checkedHistoryIsDeleted() {
        long now = System.currentTimeMillis();
        // Both visits share the same time, so both fall in today's group.
        for (String url : new String[]{"http://a.example/", "http://b.example/"}) {
            BookMarkEntry visit = new BookMarkEntry();
            visit.setUrl(url);
            visit.setTime(now);
            DaoFactory.getInstance(RuntimeEnvironment.getApplication()).getHistoryDao().save(visit);
        }
        startBrowser(new Intent(Intent.ACTION_MAIN));
        FavoritesActivity favorites = showBookmarks();
        ExpandableListView list = showHistory(favorites, 2);

        // Starts history edit mode, so a row click checks the row instead of opening it.
        favorites.findViewById(R.id.delete_item_btn).performClick();
        idle();
        list.performItemClick(list.getChildAt(1), 1, 0);
        idle();
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.item_checkbox)).isChecked());
        // Delete with confirm removes only the checked visit.
        favorites.findViewById(R.id.newfolder_btn).performClick();
        idle();
        confirmDialog();
        waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) == 1);
        List<BookMarkEntry> left = DaoFactory.getInstance(browser).getHistoryDao().queryAll();
        assertEquals(1, left.size());
    }

    private FavoritesActivity openFavorites(FavoritesActivity.EnterType type) {
        // The enter type in the bundle decides how the favorites screen handles a tap on a row.
        Bundle bundle = new Bundle();
        bundle.putSerializable(FavoritesActivity.EXTRA_ENTER_TYPE, type);
        BrowserController.getInstance().openFavorites(bundle);
        return next(browser, FavoritesActivity.class);
    }

    private static boolean isOnlineApp(String url) {
        // True when an online app is stored for the address.
        return DaoFactory.getInstance(RuntimeEnvironment.getApplication()).getOnlineAppDao().containsUrl(url);
    }

    private static String onlineAppTitle(String url) {
        for (DisplayItem app : DaoFactory.getInstance(RuntimeEnvironment.getApplication()).getOnlineAppDao().queryAll()) {
            // Online apps are matched on their subtitle, which holds the source address; null when
            // none matches.
            if (url.equals(app.getSubtitle())) {
                return app.getTitle();
            }
        }
        return null;
    }

    @Test
    public void onlineAppsPageAddsBookmarksAndHistoryAsOnlineApps() {
        // news.example is one of the online apps the first run ships
        store("新闻", "http://news.example/", 0, 0);
        // Only this second bookmark is new, so its add button is enabled while the first row's is
        // not.
        store("读书", "http://books.example/", 0, 0);
        BookMarkEntry visit = new BookMarkEntry();
        visit.setUrl("http://seen.example/");
        visit.setTitle("看过");
        visit.setTime(System.currentTimeMillis());
        DaoFactory.getInstance(RuntimeEnvironment.getApplication()).getHistoryDao().save(visit);
        startBrowser(new Intent(Intent.ACTION_MAIN));
        FavoritesActivity favorites = openFavorites(FavoritesActivity.EnterType.FROM_ONLINEAPP);
        ListView list = list(favorites, 2);

        View added = list.getChildAt(0);
        View book = list.getChildAt(1);
        assertEquals("新闻", text(added, R.id.tv_title));
        assertEquals("http://books.example/", text(book, R.id.tv_url));
        assertFalse(added.findViewById(R.id.ib_favorite).isEnabled());
        assertTrue(book.findViewById(R.id.ib_favorite).isEnabled());
        // Adding stores an online app under the bookmark's title and disables the button.
        book.findViewById(R.id.ib_favorite).performClick();
        assertEquals("读书", onlineAppTitle("http://books.example/"));
        assertFalse(book.findViewById(R.id.ib_favorite).isEnabled());

        // these rows take part in the list's edit mode as well
        favorites.findViewById(R.id.delete_local_btn).performClick();
        idle();
        // In edit mode a row tap counts as a selection instead of adding.
        click(list, 1);
        assertEquals(1, favorites.currentPage.getSelectedCount());
        favorites.findViewById(R.id.cancel_button).performClick();

        // History rows have the same add button, which stores the visit under its title.
        ExpandableListView history = showHistory(favorites, 1);
        history.getChildAt(1).findViewById(R.id.ib_favorite).performClick();
        assertEquals("看过", onlineAppTitle("http://seen.example/"));
    }

    @Test
    public void pageRequestAddsPickedBookmarksAsOnlineApps() throws Exception {
        // The page's prompt with this message opens the favorites screen in a mode where a tap
        // adds a bookmark as an online app.
        BookMarkBean folder = store("工作", null, 1, 0);
        store("内页", "http://in.example/", 0, folder.getId());
        store("首页", "http://top.example/", 0, 0);
        startBrowser(new Intent(Intent.ACTION_VIEW, Uri.parse("http://page.example/apps")));
        WebView page = BrowserController.getInstance().getCurrentTab().getWebView();
        // The receiver type is loaded by name and implemented with a proxy whose calls do nothing;
        // the prompt result is built around it by reflection.
        Class<?> receiverType = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object receiver = Proxy.newProxyInstance(receiverType.getClassLoader(),
                new Class<?>[]{receiverType}, (proxy, method, args) -> null);
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
                ReflectionHelpers.ClassParameter.from(receiverType, receiver));
        shadowOf(page).getWebChromeClient().onJsPrompt(page, "http://page.example/apps",
                "gn://GNNavSiteData/frombookmark", "", result);
        FavoritesActivity favorites = next(browser, FavoritesActivity.class);
        ListView list = list(favorites, 2);

        // Tapping a top-level bookmark adds it and leaves the screen open.
        click(list, 1);
        assertTrue(isOnlineApp("http://top.example/"));
        assertFalse(favorites.isFinishing());

        // inside a folder a pick is added too, not opened
        click(list, 0);
        BookMarkChildActivity folderScreen = next(favorites, BookMarkChildActivity.class);
        click(list(folderScreen, 1), 0);
        assertTrue(isOnlineApp("http://in.example/"));
        assertFalse(folderScreen.isFinishing());
    }

    @Test
    public void addOnlineAppScreenTurnsABookmarkIntoAnOnlineAppAndBack() {
        // On the add-online-app screen's category tab the single bookmark shows an add button. Two
        // taps add and then remove the online app, and the bookmark itself stays stored.
        store("读书", "http://books.example/", 0, 0);
        AddOnlineAppActivity screen = launch(AddOnlineAppActivity.class, new Intent());
        screen.findViewById(R.id.tab_sorted_by_category).performClick();
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.favorite_list);
        // Waits for the one bookmark row of the list.
        waitFor(() -> list.getChildCount() == 1);
        TextView button = (TextView) list.getChildAt(0).findViewById(R.id.delete_bookmark_btn);
        assertEquals(screen.getString(R.string.autohide_add), button.getText().toString());

        button.performClick();
        assertTrue(isOnlineApp("http://books.example/"));
        // After adding, the same button offers removal, and its label changes to say so.
        assertEquals(screen.getString(R.string.autohide_remove), button.getText().toString());
        button.performClick();
        assertFalse(isOnlineApp("http://books.example/"));
        assertTrue(bookmarks.isBookmarked("http://books.example/"));
    }
}
