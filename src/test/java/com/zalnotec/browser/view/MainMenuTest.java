/*
 * Drives BrowserActivity under Robolectric through its main menu. Each test launches the activity
 * with a VIEW intent for a URL, opens the menu with the menu button, clicks one grid item by
 * position and then checks what that item changed. The helpers share the current controller and
 * activity, so launch must run before any helper that reads them. Launching again destroys the
 * previous activity first, which is how the tests check that a mode survives a restart. Every step
 * that posts work is followed by idling the main looper, because menus, dialogs and animations
 * only settle once their queued messages run.
 */
package com.zalnotec.browser.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.GridView;

import com.zalnotec.browser.BrowserActivity;
import com.zalnotec.browser.R;
import com.zalnotec.browser.activity.AddBookmarkActivity;
import com.zalnotec.browser.activity.DownloadActivity;
import com.zalnotec.browser.activity.FavoritesActivity;
import com.zalnotec.browser.activity.SettingActivity;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.netinterface.jshandler.HtmlStatisticJsInterface;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The main menu, opened by the bottom bar's menu button: each item's action, and the modes it
 * switches (no images, screen kept on, night mode, full screen), which a restart keeps; the title
 * bar that hides on scroll; quit.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * Positions of the items in the menu grid, as passed to clickMenuItem. They must match the
     * grid's order, because a click is made by index and a shifted item makes a test press the
     * wrong entry.
     */
    private static final int BOOKMARKS = 0;
    private static final int ADD_BOOKMARK = 1;
    private static final int DOWNLOADS = 2;
    private static final int RELOAD = 3;
    private static final int SETTINGS = 4;
    private static final int NO_IMAGES = 5;
    private static final int SCREEN_ON = 6;
    private static final int QUIT = 7;
    private static final int NIGHT = 8;
    private static final int FULL_SCREEN = 9;

    /**
     * The controller of the activity launched last. tearDown and launch both use it to destroy a
     * still-live activity, so no two instances overlap.
     */
    private ActivityController<BrowserActivity> launched;
    private BrowserActivity activity;

    @After
    public void tearDown() {
        // Skips the teardown when a test never launched or when the activity is already destroyed,
        // so a destroyed activity is not stepped through its lifecycle again.
        if (launched != null && !launched.get().isDestroyed()) {
            launched.pause().stop().destroy();
        }
    }

    /**
     * Starts a fresh BrowserActivity on the given URL and tears down any earlier one first. A
     * second call in the same test therefore acts as a restart: only state kept outside the
     * activity shows through.
     */
    private void launch(String url) {
        if (launched != null && !launched.get().isDestroyed()) {
            launched.pause().stop().destroy();
        }
        launched = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup();
        activity = launched.get();
        // Runs the work queued during setup before any assertion reads the views.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Tab current() {
        return BrowserController.getInstance().getCurrentTab();
    }

    /**
     * Ends a page load by calling the web view client's onPageFinished directly, because the
     * Robolectric web view loads nothing itself. The night-mode and full-screen checks look for
     * the scripts this step sends to the page.
     */
    private static void pageFinished(Tab tab) {
        WebView webView = tab.getWebView();
        webView.getWebViewClient().onPageFinished(webView, tab.getUrl());
    }

    /**
     * Robolectric records the last URL passed to the web view's loadUrl. The tests search it for
     * text that the injected script contains.
     */
    private static String lastLoaded(Tab tab) {
        return shadowOf(tab.getWebView()).getLastLoadedUrl();
    }

    /**
     * A missing id gives false rather than a NullPointerException. isShown also needs every
     * ancestor to be visible, so a view inside a hidden parent counts as not shown.
     */
    private boolean shown(int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /**
     * The menu is treated as open while its view pager is visible.
     */
    private boolean menuShown() {
        return shown(R.id.zalnotec_viewpager);
    }

    /**
     * Opens the menu, finds its grid and clicks the item at the given position, passing that
     * position as both the position and the id. The final assertion requires every item to close
     * the menu after its click.
     */
    private void clickMenuItem(int position) {
        activity.findViewById(R.id.menu).performClick();
        idle();
        // The grid sits somewhere inside menuLayout, so it is searched for rather than found by
        // id.
        GridView grid = findGrid(activity.findViewById(R.id.menuLayout));
        // performItemClick calls the grid's item click listener directly, without dispatching any
        // touch events.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
        assertFalse(menuShown());
    }

    /**
     * Depth-first search that returns the first GridView at or below the given view, or null if
     * there is none. When there are several grids, child order decides which one is returned.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    /**
     * Robolectric hands out each recorded startActivity intent once. Calling this after a menu
     * item therefore yields that item's launch only.
     */
    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Sends a down event and then an up event at (5, 5), both stamped with the same time, so the
     * view's own touch handling sees a tap. Each event is recycled after dispatch, and the looper
     * is idled so the tap's effects run.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, 5, 5, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /**
     * The tests mask this with a single window flag, so other flags set by the activity do not
     * affect the checks.
     */
    private int windowFlags() {
        return activity.getWindow().getAttributes().flags;
    }

    /**
     * The cast assumes the content view's background is a plain ColorDrawable, in both day mode
     * and night mode.
     */
    private int backgroundColor() {
        return ((ColorDrawable) activity.findViewById(android.R.id.content).getBackground()).getColor();
    }

    @Test
    public void itemsOpenTheirScreensAndReload() {
        launch("http://example.org/menu");

        clickMenuItem(BOOKMARKS);
        assertEquals(FavoritesActivity.class.getName(), nextStarted());
        clickMenuItem(ADD_BOOKMARK);
        assertEquals(AddBookmarkActivity.class.getName(), nextStarted());
        clickMenuItem(DOWNLOADS);
        assertEquals(DownloadActivity.class.getName(), nextStarted());
        clickMenuItem(RELOAD);
        // Reload reaches the current tab's web view, and Robolectric counts the reload calls.
        assertEquals(1, shadowOf(current().getWebView()).getReloadInvocations());

        clickMenuItem(SETTINGS);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        // Settings is started for a result with request code 0xCC. Feeding back RESULT_OK runs the
        // activity's onActivityResult for that request.
        assertEquals(0xCC, settings.requestCode);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void noImageModeStopsAndStartsImagesOnAMobileNetwork() {
        // A connected mobile network, installed as the active network after launch. The no-image
        // mode is switched under this network.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        launch("http://example.org/images");
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(mobile);
        assertTrue(current().getWebView().getSettings().getLoadsImagesAutomatically());

        clickMenuItem(NO_IMAGES);
        assertFalse(current().getWebView().getSettings().getLoadsImagesAutomatically());
        // The latest toast carries the message for switching the mode on; the second switch shows
        // the message for switching it off.
        assertEquals("已开启无图模式", ShadowToast.getTextOfLatestToast());
        // a page opened now loads no images either
        BrowserController.getInstance().openInNewTab("http://example.org/more");
        assertFalse(current().getWebView().getSettings().getLoadsImagesAutomatically());

        clickMenuItem(NO_IMAGES);
        assertTrue(current().getWebView().getSettings().getLoadsImagesAutomatically());
        assertEquals("已关闭无图模式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenStaysOnAcrossARestart() {
        launch("http://example.org/on");
        // Keep-screen-on starts off, so the later non-zero check shows that the menu turned it on.
        assertEquals(0, windowFlags() & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        clickMenuItem(SCREEN_ON);
        assertNotEquals(0, windowFlags() & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The restart shows the setting is stored and applied to the new window, not only set on
        // the old one.
        launch("http://example.org/on");
        assertNotEquals(0, windowFlags() & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        clickMenuItem(SCREEN_ON);
        assertEquals(0, windowFlags() & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void nightModeSwitchesWithTheMoonAndIsKept() {
        launch("http://example.org/night");
        // The day background is read before the first switch, so both switches can be compared
        // against it.
        int day = backgroundColor();
        pageFinished(current());

        // the moon shows over the screen while the mode switches, and goes when its animation ends
        clickMenuItem(NIGHT);
        Dialog moon = ShadowDialog.getLatestDialog();
        assertTrue(moon.findViewById(R.id.moon_view) != null);
        // Three seconds of looper time let the moon's animation run to its end and dismiss the
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(moon.isShowing());
        int night = backgroundColor();
        assertNotEquals(day, night);
        assertTrue(lastLoaded(current()).contains("zalnotec-night-mode"));

        // a restart comes back at night, and each page that loads takes the night style
        launch("http://example.org/night2");
        assertEquals(night, backgroundColor());
        pageFinished(current());
        assertTrue(lastLoaded(current()).contains("zalnotec-night-mode"));

        clickMenuItem(NIGHT);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(day, backgroundColor());
        // Switching back sends a script that removes the night style, which shows as removeChild
        // in the last loaded URL.
        assertTrue(lastLoaded(current()).contains("removeChild"));
    }

    @Test
    public void fullScreenOnAndOffIsKeptAndPagesMayAskForIt() {
        launch("http://example.org/full");
        assertEquals(0, windowFlags() & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // full screen hides the bars; the full-screen button brings them back
        clickMenuItem(FULL_SCREEN);
        assertNotEquals(0, windowFlags() & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertFalse(shown(R.id.search));
        assertFalse(shown(R.id.menu));
        // The touch view that brings the bars back is visible only in full screen.
        View button = activity.findViewById(R.id.id_fullscreen_touch_view);
        assertTrue(button.isShown());
        // The button is tapped with touch events rather than performClick, so the check goes
        // through the view's touch handling.
        tap(button);
        assertTrue(shown(R.id.search));
        assertTrue(shown(R.id.menu));
        assertFalse(button.isShown());

        launch("http://example.org/full");
        assertNotEquals(0, windowFlags() & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        clickMenuItem(FULL_SCREEN);
        assertEquals(0, windowFlags() & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertTrue(shown(R.id.search));

        // a loaded page is asked whether it wants full screen; its answer reaches the tab
        Tab web = current();
        pageFinished(web);
        // A finished page gets a script that asks whether the page wants full screen, marked by
        // gn-meta-fullscreen.
        assertTrue(lastLoaded(web).contains("gn-meta-fullscreen"));
        // Calls the JavaScript interface's methods as the page would call them. Idling then runs
        // the work they post to the main thread.
        new HtmlStatisticJsInterface(activity).fullScreen();
        idle();
        // A page asking for full screen locks scrolling on the tab's web view, and showTitleBar
        // unlocks it.
        assertTrue(((LYWebView) web.getWebView()).isScrollLocked);
        new HtmlStatisticJsInterface(activity).showTitleBar();
        idle();
        assertFalse(((LYWebView) web.getWebView()).isScrollLocked);
    }

    @Test
    public void titleBarHidesWhenThePageScrollsDown() {
        launch("http://example.org/long");
        Tab web = current();
        pageFinished(web);
        View titleBar = BrowserController.getInstance().getControlPanel().getAddressBarView().getView();
        assertEquals(0f, titleBar.getTranslationY(), 0f);

        // Scrolling 2000 pixels down moves the bar up by its full height, out of view.
        web.getWebView().scrollTo(0, 2000);
        idle();
        assertEquals(-titleBar.getHeight(), titleBar.getTranslationY(), 0f);

        web.getWebView().scrollTo(0, 0);
        // Going back to the top brings the bar back. The second of looper time lets that return,
        // which is not immediate, finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, titleBar.getTranslationY(), 0f);
    }

    @Test
    public void quitAsksThenCloses() {
        launch("http://example.org/quit");

        clickMenuItem(QUIT);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Quit shows a confirmation first. The activity is not finishing until the confirm button
        // is clicked.
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.confirm_button).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
