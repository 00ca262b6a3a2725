/*
 * Fills the share panel with fake apps that accept ACTION_SEND and checks the panel's cells and
 * the intent sent to the app chosen. One test downloads a text file from a loopback server through
 * the engine and shares it from the download list's long-click menu. The other shares a screenshot
 * through ScreenShotView, which saves a PNG and hands it over through the FileProvider. The panel
 * is read through its GridView adapter, whose items are ShareTarget objects.
 */
package com.zalnotec.browser.extended.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.lorlenix.download.api.DownloadManager;
import com.lorlenix.download.api.DownloadTask;
import com.sun.net.httpserver.HttpServer;
import com.zalnotec.browser.BrowserActivity;
import com.zalnotec.browser.R;
import com.zalnotec.browser.activity.DownloadActivity;
import com.zalnotec.browser.extended.download.DownloadTestSupport;
import com.zalnotec.browser.view.ScreenShotView;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The share panel: the apps that take ACTION_SEND, in the order of R.array.share_channels, eight
 * cells at most with "more" as the last, and the content sent to the chosen app.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePanelTest {
    /** Three apps that share_channels names (its entries 0, 3 and 6) and seven it doesn't */
    private static final String[] APPS = {"org.example.app0", "com.android.bluetooth", "org.example.app1",
            "com.sina.weibo", "org.example.app2", "org.example.app3", "org.example.app4",
            "com.tencent.mm", "org.example.app5", "org.example.app6"};

    /**
     * Serves the same five-byte body "notes" for any path, which the download test saves as
     * notes.txt.
     */
    private HttpServer server;
    /**
     * Set by startBrowser and closed in tearDown, so every test must start the browser.
     */
    private ActivityController<BrowserActivity> browser;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "notes".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Binds the engine singleton to this test's application, in case an earlier test left one
        // bound to its own.
        DownloadTestSupport.initEngine(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        DownloadManager.getInstance().release();
        server.stop(0);
        browser.pause().stop().destroy();
    }

    @Test
    public void aDownloadedFileGoesToTheAppChosenInThePanel() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        DownloadTask task = new DownloadTask("notes.txt",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/notes.txt", file.getPath());
        // Set before the task is added, as the download list expects of the tasks it shows.
        task.setChecked(true);
        DownloadManager.getInstance().addTask(task);
        // Waits until the download has finished, so the file exists before the list shows it as
        // completed.
        await(() -> DownloadManager.getInstance().getCompletedTasks().size() == 1);
        Activity browser = startBrowser();
        // Registered in the order of APPS, which sets the order of the apps that share_channels
        // does not name.
        for (String app : APPS) {
            acceptSend(browser, new ComponentName(app, app + ".Send"));
        }

        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        ExpandableListView list = downloads.findViewById(R.id.dta_lists);
        // Converts group 1 into its flat list position; clicking it expands the group, so its
        // first child is the next row, group + 1.
        int group = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1));
        list.performItemClick(list.getChildAt(group), group, list.getItemIdAtPosition(group));
        ShadowLooper.idleMainLooper();
        // The long click selects the finished file, and next_icon then opens the share panel for
        // it.
        list.getChildAt(group + 1).performLongClick();
        downloads.findViewById(R.id.next_icon).performClick();
        ShadowLooper.idleMainLooper();

        AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
        GridView grid = panel.findViewById(R.id.share_grid);
        // The three apps named by share_channels come first in its order, then the others in the
        // order they were registered, with "more" filling the eighth cell.
        assertEquals(List.of("com.tencent.mm", "com.sina.weibo", "com.android.bluetooth",
                "org.example.app0", "org.example.app1", "org.example.app2", "org.example.app3",
                downloads.getString(R.string.str_share_more)), cells(grid));
        // Cell 7 is "more"; clicking it grows the grid to all ten apps and removes the "more"
        // cell.
        click(grid, 7);
        assertEquals(10, grid.getCount());
        assertEquals("org.example.app6", cells(grid).get(9));

        // Cell 1 after the expansion is still com.sina.weibo, the second app in the channel order.
        click(grid, 1);
        assertFalse(panel.isShowing());
        Intent sent = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(new ComponentName("com.sina.weibo", "com.sina.weibo.Send"), sent.getComponent());
        assertEquals("text/plain", sent.getType());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The path is given as the assertion message, so a failure shows the path that came back.
        assertTrue(stream.getPath(), stream.getPath().endsWith("/notes.txt"));
    }

    @Test
    public void aScreenshotGoesToAnAppThatTakesImages() throws Exception {
        Activity browser = startBrowser();
        acceptSend(browser, new ComponentName("com.tencent.mm", "com.tencent.mm.Send"));
        // the screenshot view in its dialog, as the browser's screenshot shows it
        Dialog shot = new Dialog(browser);
        ScreenShotView view = new ScreenShotView(browser, shot);
        shot.setContentView(view);
        shot.show();
        view.findViewById(R.id.screenshot_share).performClick();
        // The panel appears only after the screenshot is saved, so the test polls until the latest
        // dialog is the panel's AlertDialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.share_grid);
        // Only one app accepts the send here, so the grid has a single cell and no "more" cell.
        assertEquals(List.of("com.tencent.mm"), cells(grid));
        click(grid, 0);
        Intent sent = shadowOf(browser).getNextStartedActivity();
        assertEquals("image/*", sent.getType());
        // handed as the app's FileProvider gives a file, readable by the app that takes it
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.zalnotec.browser.fileprovider", stream.getAuthority());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The FileProvider path starts with "/root", so removing that prefix gives the file's path
        // on disk; for example, "/root/sdcard/a.png" becomes "/sdcard/a.png".
        File png = new File(stream.getPath().substring("/root".length()));
        assertTrue(png.getPath(), png.getName().endsWith(".png") && png.length() > 0);
    }

    private Activity startBrowser() {
        browser = Robolectric.buildActivity(BrowserActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return browser.get();
    }

    private static void acceptSend(Activity activity, ComponentName app) {
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        // Implicit activity intents carry CATEGORY_DEFAULT, so without this category the filter
        // would not match the send intent.
        send.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            send.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // The checked exception cannot occur for this literal type, so it is turned into an
            // AssertionError.
            throw new AssertionError(e);
        }
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, send);
    }

    /** The package of each cell's app, or the label of a cell without one */
    private static List<String> cells(GridView grid) {
        List<String> cells = new ArrayList<String>();
        for (int i = 0; i < grid.getCount(); i++) {
            ShareTarget target = (ShareTarget) grid.getAdapter().getItem(i);
            // The "more" cell has no package, so its label is shown in its place.
            cells.add(target.getPackageName() != null ? target.getPackageName() : target.getLabel());
        }
        return cells;
    }

    private static void click(GridView grid, int position) {
        // A fresh cell is built from the adapter, because the grid may not have laid out the one
        // at this position.
        View cell = grid.getAdapter().getView(position, null, grid);
        // The position doubles as the item id; the main looper is then idled so the click's posted
        // work runs.
        grid.performItemClick(cell, position, position);
        ShadowLooper.idleMainLooper();
    }

    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before the first idle. Unlike DownloadTestSupport.await, it
        // does not run the engine's request thread.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
