/*
 * Starts BrowserActivity through Robolectric with different intents. It then checks which tab
 * BrowserController holds as current, what that tab's WebView was told to load and what the
 * address bar shows. Tab state lives in the controller singleton, so after each launch or new
 * intent the tests run the main looper's queued tasks before reading it. Loads are read from the
 * WebView shadow's last loaded URL, and history moves from its call counters, not from any page
 * content. tearDown destroys the last launched activity unless a test already did.
 */
package com.zalnotec.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.view.NavigationTab;
import com.zalnotec.browser.view.Tab;
import com.zalnotec.browser.view.WebTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The browser's start and its main screen: BrowserApplication and BrowserActivity as the system
 * starts them, the address bar, the bottom toolbar, the back key and the activity's lifecycle.
 * Robolectric's WebView loads nothing; it records the loads and keeps the history it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    /**
     * Search prefix that typed words and query extras are appended to. Tests compare whole loaded
     * URLs against it.
     */
    private static final String BAIDU = "https://m.baidu.com/s?from=1019278a&word=";

    private ActivityController<BrowserActivity> launched;

    /**
     * Keeps the controller so tests can drive the lifecycle and send new intents, and so tearDown
     * can end the activity.
     */
    private BrowserActivity launch(Intent intent) {
        launched = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        idle();
        return launched.get();
    }

    @After
    public void tearDown() {
        // Some tests destroy the activity themselves. The check skips one that is already
        // destroyed.
        if (launched != null && !launched.get().isDestroyed()) {
            launched.pause().stop().destroy();
        }
    }

    private static void idle() {
        // Runs everything queued on the main looper, so posted work from setup, a click or a
        // broadcast is done before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Tab current() {
        return BrowserController.getInstance().getCurrentTab();
    }

    private static String lastLoaded(Tab tab) {
        return shadowOf(tab.getWebView()).getLastLoadedUrl();
    }

    private static String addressText(BrowserActivity activity) {
        return ((EditText) activity.findViewById(R.id.search)).getText().toString();
    }

    private static void type(BrowserActivity activity, String text) {
        // Focus is requested before the text is set, as a user's tap would give it. The GO action
        // then submits the text.
        EditText input = (EditText) activity.findViewById(R.id.search);
        input.requestFocus();
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
    }

    @Test
    public void startShowsAddressBarToolbarAndHomeTab() {
        BrowserActivity activity = launch(new Intent(Intent.ACTION_MAIN));

        assertTrue(RuntimeEnvironment.getApplication() instanceof BrowserApplication);
        assertTrue(activity.findViewById(R.id.search).isShown());
        assertTrue(activity.findViewById(R.id.back).isShown());
        assertTrue(activity.findViewById(R.id.menu).isShown());
        assertTrue(current() instanceof NavigationTab);
        assertTrue(current().getContentView().isShown());
    }

    @Test
    public void typedAddressOpensAndWordsAreSearched() {
        BrowserActivity activity = launch(new Intent(Intent.ACTION_MAIN));

        type(activity, "example.org/page");
        assertTrue(current() instanceof WebTab);
        assertEquals("http://example.org/page", lastLoaded(current()));
        assertEquals("http://example.org/page", addressText(activity));

        type(activity, "hello world");
        assertEquals(BAIDU + "hello+world", lastLoaded(current()));
    }

    @Test
    public void webSearchAndViewIntentsOpen() {
        // A web-search intent appends its query extra to the search prefix.
        BrowserActivity activity = launch(new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, "kittens"));
        assertEquals(BAIDU + "kittens", lastLoaded(current()));

        // A view intent sent to the running activity loads its URL in a new tab next to the first
        // one, making two tabs.
        launched.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/a")));
        idle();
        assertEquals("https://example.org/a", lastLoaded(current()));
        assertEquals("https://example.org/a", addressText(activity));
        assertEquals(2, BrowserController.getInstance().getTabs().size());
    }

    @Test
    public void toolbarMovesThroughHistoryHomeAndBack() {
        BrowserActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        type(activity, "example.org/1");
        Tab web = current();
        // The two pushed entries give the WebView a back step. refreshToolbar must run before the
        // back button reflects it.
        shadowOf(web.getWebView()).pushEntryToHistory("http://example.org/1");
        shadowOf(web.getWebView()).pushEntryToHistory("http://example.org/2");
        BrowserController.getInstance().refreshToolbar();
        assertTrue(activity.findViewById(R.id.back).isEnabled());

        // Back and forward are passed to the WebView and counted once each.
        activity.findViewById(R.id.back).performClick();
        assertEquals(1, shadowOf(web.getWebView()).getGoBackInvocations());
        activity.findViewById(R.id.forward).performClick();
        assertEquals(1, shadowOf(web.getWebView()).getGoForwardInvocations());

        // Home switches to the navigation tab. Forward from there returns to the very same web tab
        // object, not a new one.
        activity.findViewById(R.id.home).performClick();
        assertTrue(current() instanceof NavigationTab);
        activity.findViewById(R.id.forward).performClick();
        assertSame(web, current());

        // the address bar's right button: reload a loaded page, stop one that loads
        activity.findViewById(R.id.search_clear).performClick();
        assertEquals(1, shadowOf(web.getWebView()).getReloadInvocations());
        // Starting a page through the WebViewClient marks the tab as loading, so the same button
        // now stops the load.
        web.getWebView().getWebViewClient().onPageStarted(web.getWebView(), "http://example.org/1", null);
        assertTrue(web.isLoading());
        activity.findViewById(R.id.search_clear).performClick();
        assertFalse(web.isLoading());

        // back on the first page of a tab opened from the home tab returns to the home tab
        shadowOf(web.getWebView()).setCanGoBack(false);
        // With no back step left, the back key leaves the web tab for the home tab, and the task
        // is not moved back.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(current() instanceof NavigationTab);
        assertFalse(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void backOnOutsideLinkReturnsToCaller() {
        BrowserActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.org/out")));

        // A tab opened from a view intent with no history hands back to the caller: the task moves
        // back and every tab is closed.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertTrue(BrowserController.getInstance().getTabs().isEmpty());

        // coming back, the browser shows a tab again
        launched.pause().stop().restart().start().resume();
        // Restarting with no tabs must build a navigation tab and show its content.
        idle();
        assertTrue(current() instanceof NavigationTab);
        assertTrue(current().getContentView().isShown());
    }

    @Test
    public void lifecycleReachesTabsAndNetworkChangeReachesPage() {
        BrowserActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.org/net")));
        Tab web = current();
        // A connected mobile network is made the active one, so the connectivity broadcast sees a
        // live connection.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(mobile);

        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // While resumed, a connectivity change calls the page's netchangecallback through a
        // javascript: URL.
        assertEquals("javascript:netchangecallback()", lastLoaded(web));

        // Pausing the activity pauses the WebView and marks the controller as not resumed.
        launched.pause();
        assertTrue(shadowOf(web.getWebView()).wasOnPauseCalled());
        assertFalse(BrowserController.getInstance().isResumed());
        // A known URL is loaded by hand first. The unchanged last load then shows that the
        // broadcast reached no page while paused.
        web.getWebView().loadUrl("http://example.org/net");
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("http://example.org/net", lastLoaded(web));

        // Resume and destroy are also passed on to the tab's WebView.
        launched.resume();
        assertTrue(shadowOf(web.getWebView()).wasOnResumeCalled());
        launched.pause().stop().destroy();
        assertTrue(shadowOf(web.getWebView()).wasDestroyCalled());
    }

    @Test
    public void secondActivityInTheSameProcessBuildsItsOwnTabs() {
        launch(new Intent(Intent.ACTION_MAIN));
        Tab first = current();
        // The first activity is fully destroyed before the second one starts in the same process.
        launched.pause().stop().destroy();

        BrowserActivity second = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.org/again")));
        // The second activity gets a new tab object, loads its own URL and counts one tab, not the
        // old one plus the new one.
        assertNotSame(first, current());
        assertEquals("http://example.org/again", lastLoaded(current()));
        assertEquals("http://example.org/again", addressText(second));
        assertEquals("1", ((android.widget.TextView) second.findViewById(R.id.tab_count_text)).getText().toString());
    }

    @Test
    public void crashRecoveryIsOfferedOnlyAfterACrash() {
        BrowserActivity first = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.org/a")));
        assertFalse(first.findViewById(R.id.crash_container).isShown());
        // After a full pause, stop and destroy, the next start shows no crash container.
        launched.pause().stop().destroy();

        BrowserActivity second = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.org/b")));
        assertFalse(second.findViewById(R.id.crash_container).isShown());

        // the process ends while the second one is resumed: the next start offers its tabs
        BrowserActivity third = launch(new Intent(Intent.ACTION_MAIN));
        // launch replaced launched, so the second activity is never paused or destroyed. tearDown
        // only ends the third.
        assertTrue(third.findViewById(R.id.crash_container).isShown());
    }
}
