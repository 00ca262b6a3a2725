/*
 * Drives the offline-page screen end to end under Robolectric, with ShadowArchivingWebView doing
 * the engine's archive call. Every activity is started through launch, which records its
 * controller for tearDown and idles the main looper so posted work has run before the test looks
 * at views. The first test reaches the screen from the browser's main menu, saves the shown page,
 * reopens it from its file and deletes it through the selection mode. The second stores a row
 * whose file does not exist, checks that opening it falls back to the live address, and then uses
 * the reset action. Both tests wait for first-run seeding before touching the database.
 */
package com.zalnotec.browser.activity;

import static com.zalnotec.browser.netinterface.ApiServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnotec.browser.BrowserActivity;
import com.zalnotec.browser.FirstRunSeedingTest;
import com.zalnotec.browser.R;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.DownloadItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Offline pages, opened from the browser's main menu with the shown page: the page is saved, the
 * list shows it, it opens from its file, and a selection deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowArchivingWebView.class)
public class OfflineWebTest {

    /**
     * Address the browser is opened on; the loaded URL, the saved row and the dialog text are all
     * compared against it.
     */
    private static final String PAGE = "http://news.example.com/today";
    /**
     * Position of the offline item in the main menu grid; openFromMenu checks the title at this
     * position before clicking, so a reordered menu fails on that assertion rather than opening
     * some other screen.
     */
    private static final int OFFLINE_ITEM = 10;

    /**
     * Controllers started by launch, in start order; tearDown walks this list so no activity
     * outlives its test.
     */
    private final List<ActivityController<? extends Activity>> launched = new ArrayList<>();

    @Before
    public void seeded() throws Exception {
        FirstRunSeedingTest.awaitSeeding();
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : launched) {
            // Takes each activity from the resumed state that setup left it in, down through the
            // rest of the lifecycle in order.
            controller.pause().stop().destroy();
        }
    }

    /**
     * setup runs create, start and resume; the following idle then runs whatever those steps
     * posted, so the returned activity's views are already filled.
     */
    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        idle();
        return controller.get();
    }

    private static void idle() {
        // Runs every task already queued on the main looper, including ones posted by the code
        // under test, such as the archive callback from ShadowArchivingWebView.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search returning the first GridView at or below view, or null when there is
     * none; the instanceof test in the loop condition keeps leaf views from being cast and ends
     * the loop for them at once.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }

    /** The browser shows the page; its main menu's offline item starts the offline screen. */
    private OfflineWebActivity openFromMenu() {
        Activity browser = launch(BrowserActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE)));
        browser.findViewById(R.id.menu).performClick();
        idle();
        // The grid is looked up under menuLayout, not by its own id, so any nesting of the menu
        // layout is searched.
        GridView grid = findGrid(browser.findViewById(R.id.menuLayout));
        assertEquals(browser.getString(R.string.menu_item_offline_webpage),
                ((TextView) grid.getChildAt(OFFLINE_ITEM).findViewById(R.id.menu_item_title)).getText().toString());
        // Position and id are both passed as OFFLINE_ITEM, so a listener that reads either one
        // sees the same index.
        grid.performItemClick(grid.getChildAt(OFFLINE_ITEM), OFFLINE_ITEM, OFFLINE_ITEM);
        // The browser's start request is captured rather than run; the offline screen is then
        // launched from that very intent, so it gets whatever address the browser put in it, which
        // the test checks is PAGE.
        Intent next = shadowOf(browser).getNextStartedActivity();
        assertEquals(OfflineWebActivity.class.getName(), next.getComponent().getClassName());
        return launch(OfflineWebActivity.class, next);
    }

    @Test
    public void currentPageIsSavedListedOpenedAndDeleted() {
        OfflineWebActivity offline = openFromMenu();
        WebView web = (WebView) offline.findViewById(R.id.offline_web_view);
        // The screen opens in page mode and loads the address it was started with.
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // The engine reports the page loaded; the options menu saves it.
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
        // clickMenuItem returns true only when the screen handled the item; the save then waits on
        // the confirmation dialog clicked next.
        assertTrue(shadowOf(offline).clickMenuItem(R.id.offline_menu_save));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        ListView list = (ListView) offline.findViewById(R.id.offline_list);
        // The archive callback is posted to the main looper, so the row only appears after it
        // runs; waitFor polls until the adapter holds exactly that one row.
        waitFor(() -> list.getAdapter().getCount() == 1);
        List<DownloadItem> saved = DaoFactory.getInstance(offline).getOfflineDao().queryAll();
        assertEquals(PAGE, saved.get(0).getUrl());
        // The row's local path names the file the shadow wrote, and it must exist as a regular
        // file.
        File file = new File(saved.get(0).getLocalPath());
        assertTrue(file.isFile());

        // Back leaves the page for the list, which opens the page from its file.
        offline.findViewById(R.id.offline_title_back).performClick();
        // Back in page mode returns to the list rather than closing the screen.
        assertEquals(View.VISIBLE, list.getVisibility());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("file://" + file.getPath(), shadowOf(web).getLastLoadedUrl());
        // Returns to the list again, since the long press below needs the list row.
        offline.findViewById(R.id.offline_title_back).performClick();

        // A long press selects the page; the selection's delete removes the row and the file.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // The long press started a selection mode and stored it in the screen's actionMode field,
        // read here by reflection so its menu can be driven directly.
        ActionMode selection = ReflectionHelpers.getField(offline, "actionMode");
        // Runs the delete item as if it were chosen from the selection bar; no confirmation is
        // clicked for it.
        selection.getMenu().performIdentifierAction(R.id.offline_menu_delete, 0);
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertTrue(DaoFactory.getInstance(offline).getOfflineDao().queryAll().isEmpty());
        assertFalse(file.exists());
        // With no rows left, the empty view takes the list's place.
        assertEquals(View.VISIBLE, offline.findViewById(R.id.offline_empty_view).getVisibility());
    }

    @Test
    public void aPageWhoseFileIsGoneOffersItsAddressAndResetEmptiesTheList() throws Exception {
        // Row whose file was never written: the relative name resolves against the working
        // directory, where no such file is created.
        DownloadItem gone = new DownloadItem();
        gone.setTitle("Gone");
        gone.setUrl(PAGE);
        gone.setLocalPath(new File("missing.mht").getAbsolutePath());
        gone.setSaveTime(1000L);
        // Inserted before launch, so the list reads it when the screen first loads.
        DaoFactory.getInstance(RuntimeEnvironment.getApplication()).getOfflineDao().insertItem(gone);
        // A bare intent carries no address, so the screen opens on its list.
        OfflineWebActivity offline = launch(OfflineWebActivity.class, new Intent());
        ListView list = (ListView) offline.findViewById(R.id.offline_list);
        // Also waits for a child view, because performItemClick below needs a laid-out row and not
        // just adapter data.
        waitFor(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);

        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog lost = ShadowDialog.getLatestDialog();
        // For a row whose file is missing, the click shows a dialog whose message is the row's
        // address.
        assertEquals(PAGE, ((TextView) lost.findViewById(R.id.alert_message)).getText().toString());
        lost.findViewById(R.id.confirm_button).performClick();
        WebView web = (WebView) offline.findViewById(R.id.offline_web_view);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        offline.findViewById(R.id.offline_title_back).performClick();

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ActionMode selection = ReflectionHelpers.getField(offline, "actionMode");
        // Reset, unlike delete, asks for confirmation, which the next line gives; afterwards no
        // rows remain at all.
        selection.getMenu().performIdentifierAction(R.id.offline_menu_reset, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertTrue(DaoFactory.getInstance(offline).getOfflineDao().queryAll().isEmpty());
    }
}
