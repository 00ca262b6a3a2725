/*
 * Starts BrowserActivity under Robolectric against ApiServerRule and drives the home tab with
 * clicks, long presses, synthetic touches and the back key. It checks what is loaded, started,
 * shown and stored. Seeding is awaited before every launch, and the manager singletons are cleared
 * before each test so the home tab is rebuilt from the tables. The pages load on other threads, so
 * the tests poll with idleUntil, which sleeps and runs the main looper until a condition holds.
 * The touch and frame helpers add a looper step and a software draw after each event, so drag
 * state advances as it would frame by frame.
 */
package com.zalnotec.browser.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnotec.browser.BrowserActivity;
import com.zalnotec.browser.FirstRunSeedingTest;
import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.android.zxing.activity.CaptureActivity;
import com.zalnotec.browser.activity.AddOnlineAppActivity;
import com.zalnotec.browser.activity.WeatherChooseActivity;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.db.OnlineAppDBProxy;
import com.zalnotec.browser.model.data.AppInfo;
import com.zalnotec.browser.model.data.BookMarkBean;
import com.zalnotec.browser.model.data.DisplayItem;
import com.zalnotec.browser.netinterface.ApiServerRule;
import com.zalnotec.browser.netinterface.NetFacade;
import com.zalnotec.browser.extended.share.ShareContent;
import com.zalnotec.browser.model.WeatherBean;
import com.zalnotec.browser.utils.ObjectPreferenceUtil;
import com.zalnotec.browser.utils.StringUtils;
import com.zalnotec.browser.widget.MainViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;

/**
 * The home tab as the browser starts with it: the hot sites of the navigation page, the search
 * card, the online apps page and the banners.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * launch sets this, and tearDown destroys it unless the activity is already destroyed.
     */
    private ActivityController<BrowserActivity> launched;

    private BrowserActivity launch() throws Exception {
        // Waiting first keeps the launch from reading tables that seeding is still filling.
        FirstRunSeedingTest.awaitSeeding();
        launched = Robolectric.buildActivity(BrowserActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        idle();
        return launched.get();
    }

    /**
     * Each test has new data, as a new process has; its home tab starts from nothing as well.
     */
    @Before
    public void newProcess() {
        // Nulling these static fields makes the next getInstance build fresh managers instead of
        // keeping what an earlier test built.
        ReflectionHelpers.setStaticField(HomePageManager.class, "instance", null);
        ReflectionHelpers.setStaticField(NavigationPageManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DialogManager.class, "instance", null);
    }

    @After
    public void tearDown() {
        // The check is skipped when the activity is already destroyed, so it is not taken through
        // pause, stop and destroy twice.
        if (launched != null && !launched.get().isDestroyed()) {
            launched.pause().stop().destroy();
        }
    }

    static void idle() {
        // Runs the main looper's tasks that are due now; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the condition holds, for ten seconds at most; the pages load their
     * tables on threads.
     */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is ten seconds in nanoseconds; nanoTime is monotonic, so clock changes do
        // not move it.
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!condition.call() && System.nanoTime() < deadline) {
            Thread.sleep(10);
            idle();
        }
        // The condition is checked once more after the loop, so a timeout fails here instead of
        // returning as though the condition held.
        assertTrue(condition.call());
    }

    private static String lastLoaded() {
        // Reads the last URL loaded into the current tab's WebView, which shows where a click
        // navigated.
        return shadowOf(BrowserController.getInstance().getCurrentTab().getWebView()).getLastLoadedUrl();
    }

    @Test
    public void hotSitesShowOpenAndOfferNewAndBackgroundTabs() throws Exception {
        BrowserActivity activity = launch();
        final GridView grid = (GridView) ((ViewGroup) activity.findViewById(R.id.hot_site_container_id)).getChildAt(0);
        // The grid is polled because it fills only after its table loads; the seeded sites give
        // four cells.
        idleUntil(() -> grid.getChildCount() == 4);
        assertTrue(grid.isShown());
        TextView first = (TextView) grid.getChildAt(0).findViewById(R.id.tv_site);
        assertEquals("邮箱", first.getText().toString());

        grid.getChildAt(0).performClick();
        idle();
        assertEquals("http://mail.example/", lastLoaded());

        // Going home makes the home tab current again, so the long press acts on the grid.
        activity.findViewById(R.id.home).performClick();
        idle();
        // This is the tab count before the menu action, so the check below can show that exactly
        // one tab was added.
        int tabs = BrowserController.getInstance().getTabs().size();
        grid.getChildAt(1).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ListView items = (ListView) menu.getContentView();
        assertEquals(2, items.getCount());
        // the second item opens it in a tab behind the home tab
        items.performItemClick(items.getChildAt(1), 1, 1);
        idle();
        assertEquals(tabs + 1, BrowserController.getInstance().getTabs().size());
        // The navigation tab stays current, which is what sets a background open apart from a new
        // foreground tab.
        assertTrue(BrowserController.getInstance().getCurrentTab() instanceof NavigationTab);
        assertFalse(menu.isShowing());

        // a swipe up opens the news stream over the page; back closes it before it leaves
        MainViewPager pager = (MainViewPager) activity.findViewById(R.id.navigation_viewpager);
        View window = activity.getWindow().getDecorView();
        // The gesture starts 10 pixels inside the first site's cell and ends 100 pixels above, so
        // the swipe begins over a child view.
        int[] site = new int[2];
        grid.getChildAt(0).getLocationInWindow(site);
        long down = SystemClock.uptimeMillis();
        // All three events share one down time, which makes them one gesture; each touch also
        // idles and draws a frame.
        touch(window, down, MotionEvent.ACTION_DOWN, site[0] + 10, site[1] + 10);
        touch(window, down, MotionEvent.ACTION_MOVE, site[0] + 10, site[1] - 100);
        touch(window, down, MotionEvent.ACTION_UP, site[0] + 10, site[1] - 100);
        assertTrue(pager.isStreamOpen());
        // onKeyDown is called directly, so the activity's own back handling runs; the task must
        // not move to the back while the stream is open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(pager.isStreamOpen());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void homeTabDrawsWithNoHotSites() throws Exception {
        FirstRunSeedingTest.awaitSeeding();
        // Clearing the hot-site table after seeding and before launch gives the home tab an empty
        // grid from its first layout.
        DaoFactory.getInstance(RuntimeEnvironment.getApplication()).getNavigationSiteProvider().clearTable();
        BrowserActivity activity = launch();
        assertTrue(activity.findViewById(R.id.search_layout).isShown());
        // the empty hot-site header stands right under the search card
        View card = activity.findViewById(R.id.blue_layout);
        // getY is the header's offset within its parent, so the check fails if an empty grid
        // collapses the header upward or leaves a gap under the card.
        assertEquals(card.getHeight(), (int) activity.findViewById(R.id.list_header_id).getY());
    }

    @Test
    public void searchCardOpensInputScannerHotWordsAndWeatherChoice() throws Exception {
        WeatherBean weather = new WeatherBean();
        weather.setCity("杭州");
        WeatherBean.WeatherItem today = weather.new WeatherItem();
        today.setCurTemp("21");
        weather.setToday(today);
        // The weather is saved before launch, so the card can show it without any network reply.
        ObjectPreferenceUtil.saveWeatherBean(weather);
        BrowserActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.search_icon).performClick();
        assertTrue(activity.findViewById(R.id.search).hasFocus());

        activity.findViewById(R.id.scan_icon).performClick();
        // The scanner is started for a result, so its output comes back to the activity.
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(201, scan.requestCode);

        // the cached weather shows; a tap on it opens the city choice
        TextView city = (TextView) activity.findViewById(R.id.city);
        assertTrue(city.isShown());
        assertEquals("杭州", city.getText().toString());
        city.performClick();
        ShadowActivity.IntentForResult choose = shadow.getNextStartedActivityForResult();
        assertEquals(WeatherChooseActivity.class.getName(), choose.intent.getComponent().getClassName());
        assertEquals(2016, choose.requestCode);

        // a hot word with no address of its own is searched
        SearchLayout card = (SearchLayout) activity.findViewById(R.id.search_layout);
        // The hot words are fed to the card directly. The first has no text, and the second
        // carries an address in its text, which is opened instead of a search.
        card.showHotWords(Arrays.asList(hotWord("天气", null), hotWord("地图", "http://map.example/")));
        activity.findViewById(R.id.hot_word_view1).performClick();
        idle();
        assertEquals(StringUtils.buildSearchUrl("天气"), lastLoaded());
        // Home is pressed between the two taps, so the second hot word is tapped on the home tab.
        activity.findViewById(R.id.home).performClick();
        activity.findViewById(R.id.hot_word_view2).performClick();
        idle();
        assertEquals("http://map.example/", lastLoaded());
    }

    private static ShareContent hotWord(String title, String text) {
        ShareContent word = new ShareContent();
        word.setTitle(title);
        word.setText(text);
        return word;
    }

    private static RecyclerView showOnlineApps(BrowserActivity activity, final int count) throws Exception {
        ((ViewPager) activity.findViewById(R.id.navigation_viewpager)).setCurrentItem(1);
        final RecyclerView apps = (RecyclerView) activity.findViewById(R.id.nav_recyclerview);
        // the drop area, the apps and "+"
        idleUntil(() -> apps.getAdapter() != null && apps.getChildCount() == count + 2);
        return apps;
    }

    private static String title(RecyclerView apps, int position) {
        return ((TextView) apps.getChildAt(position).findViewById(R.id.tv_online_app_title)).getText().toString();
    }

    @Test
    public void onlineAppsOpenAddEditAndDelete() throws Exception {
        BrowserActivity activity = launch();
        OnlineAppDBProxy dao = DaoFactory.getInstance(activity).getOnlineAppDao();
        List<DisplayItem> stored = dao.queryAll();
        RecyclerView apps = showOnlineApps(activity, stored.size());
        assertTrue(apps.isShown());
        // Child 1 is stored item 0 and child 4 is stored item 3, one place after the drop area, so
        // this test needs at least four seeded apps.
        assertEquals(stored.get(0).getTitle(), title(apps, 1));
        assertEquals(stored.get(3).getTitle(), title(apps, 4));

        apps.getChildAt(1).performClick();
        idle();
        // The app's subtitle holds the address that the click loads.
        assertEquals(stored.get(0).getSubtitle(), lastLoaded());
        activity.findViewById(R.id.home).performClick();
        idle();

        // Index stored.size() + 1 is the "+" cell, the last child.
        apps.getChildAt(stored.size() + 1).performClick();
        assertEquals(AddOnlineAppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // a long press starts the edit: the drop area shows, "+" goes, each app gets its delete button
        apps.getChildAt(2).performLongClick();
        idle();
        assertTrue(activity.findViewById(R.id.delete_layout).isShown());
        // There is one child fewer because "+" is gone while editing, leaving the drop area and
        // the apps.
        assertEquals(stored.size() + 1, apps.getChildCount());
        // Child 2 is stored item 1, whose URL is looked for in the table after the delete.
        View delete = apps.getChildAt(2).findViewById(R.id.delete_online_app_btn);
        assertTrue(delete.isShown());
        delete.performClick();
        idle();
        assertFalse(dao.containsUrl(stored.get(1).getSubtitle()));
        // With one app gone, the count drops to stored.size() and stored item 2 moves up into
        // child 2.
        assertEquals(stored.size(), apps.getChildCount());
        assertEquals(stored.get(2).getTitle(), title(apps, 2));

        // back ends the edit before it leaves the browser
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.findViewById(R.id.delete_layout).isShown());
        // After the edit, "+" is back: the drop area, stored.size() - 1 apps and "+" make
        // stored.size() + 1 children.
        assertEquals(stored.size() + 1, apps.getChildCount());
        assertFalse(apps.getChildAt(1).findViewById(R.id.delete_online_app_btn).isShown());
        // The deletion reached the table, not only the adapter.
        assertEquals(stored.size() - 1, dao.queryAll().size());
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        // A new event is obtained for each call and recycled after dispatch. Its event time is
        // now, while the down time stays at the start of the gesture.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        frame(view);
    }

    /**
     * A frame: the grid lays out and draws the dragged app, which looks where it was drawn last.
     */
    private static void frame(View view) {
        // Advances the looper clock by 20 ms so posted and delayed work runs, then draws the view
        // into a bitmap of its own size.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Moves the app at the position by the steps (in pixels) and lifts it; in the edit, a touch
     * that moves starts the drag.
     */
    private static void drag(RecyclerView apps, int position, float dx, float dy, int steps) {
        View app = apps.getChildAt(position);
        // The press lands at the child's centre, in the recycler's coordinates, because getX and
        // getY are relative to the parent.
        float x = app.getX() + app.getWidth() / 2f;
        float y = app.getY() + app.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(apps, down, MotionEvent.ACTION_DOWN, x, y);
        // A one-pixel move comes first so the edit sees movement and starts the drag. The stepped
        // moves then reach dx and dy when i equals steps; with steps 4 and dx 240, x goes to x+60,
        // x+120, x+180 and x+240.
        touch(apps, down, MotionEvent.ACTION_MOVE, x + 1, y);
        for (int i = 1; i <= steps; i++) {
            touch(apps, down, MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps);
        }
        // An extra frame before lifting lets the grid place the dragged view where it was drawn
        // last.
        frame(apps);
        touch(apps, down, MotionEvent.ACTION_UP, x + dx, y + dy);
        // A second of looper time lets the drop and its follow-up animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static List<String> titles(List<DisplayItem> items) {
        List<String> titles = new ArrayList<String>();
        for (DisplayItem item : items) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    public void draggedAppKeepsItsPlaceAndDropOnTheDesktopAreaMakesAShortcut() throws Exception {
        BrowserActivity activity = launch();
        final OnlineAppDBProxy dao = DaoFactory.getInstance(activity).getOnlineAppDao();
        List<DisplayItem> stored = dao.queryAll();
        RecyclerView apps = showOnlineApps(activity, stored.size());

        // a long press starts the edit, in which the first app goes two places on
        apps.getChildAt(1).performLongClick();
        // Twenty milliseconds of looper time let the edit set in before the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // The app moves 2.4 cell widths to the right in four steps; the expected order below puts
        // it two places on.
        drag(apps, 1, 2.4f * apps.getChildAt(1).getWidth(), 0, 4);
        final List<String> moved = titles(stored);
        // Item 0 is removed and inserted at index 2, so A B C D becomes B C A D.
        moved.add(2, moved.remove(0));
        assertEquals(moved.get(0), title(apps, 1));
        assertEquals(moved.get(2), title(apps, 3));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back ends the edit, and the new order reaches the table later, so the table is polled
        // until it matches.
        idleUntil(() -> titles(dao.queryAll()).equals(moved));

        // dropped on the area above the apps, an app is put on the desktop and stays
        apps.getChildAt(1).performLongClick();
        idle();
        // (to the top of the grid: further on it would scroll)
        drag(apps, 2, 0, 2 - apps.getChildAt(2).getTop(), 2);
        // The first broadcast is the launcher's shortcut install, named after child 2's app, which
        // is item 1 in the new order.
        Intent shortcut = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals(moved.get(1), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // Making a shortcut keeps the app in the table, so the count is unchanged.
        assertEquals(moved.size(), dao.queryAll().size());
    }

    @Test
    public void addOnlineAppTakesARecommendedSiteABookmarkOrANamedAddress() throws Exception {
        BrowserActivity browser = launch();
        final OnlineAppDBProxy dao = DaoFactory.getInstance(browser).getOnlineAppDao();
        int stored = dao.queryAll().size();
        AppInfo site = new AppInfo();
        site.setName("地图站");
        site.setIconUrl("http://maps.example/");
        // The recommended site's address is set through setIconUrl, and the check below finds that
        // value stored as an app URL.
        DaoFactory.getInstance(browser).getRecommendUrlSetProvider().insertSite(site);
        BookMarkBean mark = new BookMarkBean();
        mark.setTitle("书签");
        mark.setUrl("http://mark.example/");
        DaoFactory.getInstance(browser).getBookMarkDao().add(mark);
        final RecyclerView apps = showOnlineApps(browser, stored);
        // The add screen is built as a separate activity, and the home page's recycler, already
        // shown, is watched for the new apps.
        AddOnlineAppActivity add = Robolectric.buildActivity(AddOnlineAppActivity.class).setup().get();

        final ListView sites = (ListView) add.findViewById(R.id.listview);
        // The list fills after loading, so it is polled; its one child is the planted site.
        idleUntil(() -> sites.getChildCount() == 1);
        // Both lists use the delete_bookmark_btn id for their add button.
        TextView addSite = (TextView) sites.getChildAt(0).findViewById(R.id.delete_bookmark_btn);
        addSite.performClick();
        assertTrue(dao.containsUrl("http://maps.example/"));
        assertFalse(addSite.isEnabled());

        add.findViewById(R.id.tab_sorted_by_category).performClick();
        final ExpandableListView marks = (ExpandableListView) add.findViewById(R.id.favorite_list);
        // The bookmark list is polled the same way, and its one child is the planted bookmark.
        idleUntil(() -> marks.getChildCount() == 1);
        marks.getChildAt(0).findViewById(R.id.delete_bookmark_btn).performClick();
        assertTrue(dao.containsUrl("http://mark.example/"));

        // a name and a web address are needed
        add.findViewById(R.id.tab_custom).performClick();
        EditText name = (EditText) add.findViewById(R.id.edittext_name);
        EditText url = (EditText) add.findViewById(R.id.edittext_url);
        View append = add.findViewById(R.id.button_append);
        append.performClick();
        assertEquals(add.getString(R.string.onlineapp_name_empty), ShadowToast.getTextOfLatestToast());
        name.setText("自定义");
        // A name with a text that is not a web address is refused, and the screen stays open.
        url.setText("no address");
        append.performClick();
        assertFalse(add.isFinishing());
        url.setText("http://custom.example/");
        append.performClick();
        // Only a name together with a web address finishes the screen, which stores the third app.
        assertTrue(add.isFinishing());
        assertEquals(stored + 3, dao.queryAll().size());

        // the home page shows them before "+"
        idleUntil(() -> apps.getChildCount() == stored + 3 + 2);
        assertEquals("自定义", title(apps, stored + 3));
    }

    @Test
    public void bannersFromTheServerShowOnTheHomePageUntilClosed() throws Exception {
        // the device's clock shows today (a close is kept for a day)
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Written before launch, so the request made below is answered with one banner that links
        // to event.example.
        api.write("banner.json", "{\"timestamp\":100,\"state\":1,\"list\":[{\"id\":3,"
                + "\"url\":\"http://event.example/\",\"statisticsUrl\":\"\",\"image\":\"" + api.url + "/files/none.png\"}]}");
        BrowserActivity activity = launch();
        final View banners = activity.findViewById(R.id.banner_layout);
        // The banner stays hidden until the explicit request below has been answered.
        assertFalse(banners.isShown());
        NetFacade.getInstance().requestBanner();
        // Waiting for the server to see the request, then polling the view, covers both the
        // network round trip and the off-thread storing.
        api.waitForRequests(1);
        idleUntil(() -> banners.isShown());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.banner_pager);
        pager.getChildAt(0).findViewById(R.id.img).performClick();
        idle();
        assertEquals("http://event.example/", lastLoaded());
        activity.findViewById(R.id.home).performClick();
        idle();

        activity.findViewById(R.id.banner_close).performClick();
        // The close hides the layout at once, without idling.
        assertFalse(banners.isShown());
        // closed, the stored ones stay away on the next start
        launched.pause().stop().destroy();
        // Destroying the activity and clearing the singletons before relaunching mimics a restart;
        // the stored banner is still in the database.
        newProcess();
        activity = launch();
        // The sleep and idle give background loading time to run, so the hidden check does not
        // pass just by coming too early.
        Thread.sleep(100);
        idle();
        assertFalse(activity.findViewById(R.id.banner_layout).isShown());
    }
}
