/*
 * Each test launches BrowserActivity on a fixed address and drains the main looper. It then drives
 * the current tab's WebView clients by hand and reads the results through Robolectric shadows:
 * dialogs, popups, started intents, the clipboard, window flags and files. The launched controller
 * and the WebView are set in setUp and shared by the helpers. Every action that posts work is
 * followed by idle(), so the state being asserted is settled. Background work such as image
 * loading, downloads and screenshot saving is polled with await, which keeps draining the looper
 * between checks.
 */
package com.zalnotec.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Environment;
import android.os.Looper;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorlenix.download.api.DownloadManager;
import com.sun.net.httpserver.HttpServer;
import com.zalnotec.browser.activity.ViewLookActivity;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.view.Tab;
import com.zalnotec.browser.view.adapter.IconTextAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * What a page raises in its tab: JavaScript dialogs, geolocation requests, HTTP authentication,
 * SSL errors, load errors, the long-press menu and full-screen video; then the crash recovery and
 * the page's screenshot. Robolectric's WebView runs no page, so the tests call the tab's own
 * clients and listeners as the WebView does.
 */
@RunWith(RobolectricTestRunner.class)
public class PageEventsTest {

    /**
     * The address the activity is opened with; tests also pass it to the clients as the page URL,
     * so dialogs and errors refer to it.
     */
    private static final String PAGE = "http://example.org/page";

    /**
     * Kept so tearDown and the crash test can drive the lifecycle; the crash test replaces it with
     * a second launch of the activity.
     */
    private ActivityController<BrowserActivity> launched;
    private BrowserActivity activity;
    private WebView webView;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start, resume and visible, so the tab and its
        // WebView exist once the looper has been drained.
        launched = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE))).setup();
        idle();
        activity = launched.get();
        // Read once here; tests that open or leave other tabs compare against it by identity to
        // check that this page is current again.
        webView = current().getWebView();
    }

    @After
    public void tearDown() {
        // Only an activity that is still alive is taken through pause, stop and destroy.
        if (!activity.isDestroyed()) {
            launched.pause().stop().destroy();
        }
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so work posted by the code under test takes
        // effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Tab current() {
        // The controller is a shared singleton, so this is the current tab of whichever activity
        // launched last.
        return BrowserController.getInstance().getCurrentTab();
    }

    private WebChromeClient chrome() {
        // The chrome client the tab installed, as recorded by the WebView's shadow.
        return shadowOf(webView).getWebChromeClient();
    }

    private WebViewClient client() {
        return webView.getWebViewClient();
    }

    private static void click(Dialog dialog, int id) {
        // The view is clicked and the looper drained, so the dialog's answer and its dismissal are
        // done when this returns.
        dialog.findViewById(id).performClick();
        idle();
    }

    /** The page's side of a JavaScript dialog: the results it was answered with. */
    private static class PageResult implements JsResult.ResultReceiver {
        /**
         * The last result the page was answered with; tests compare it by identity with the
         * JsResult they created.
         */
        JsResult answer;

        @Override
        public void onJsResultComplete(JsResult result) {
            answer = result;
        }
    }

    /**
     * Confirm answers an alert or confirm with true and cancel marks a confirm cancelled. A prompt
     * shows its default text and returns the edited text trimmed.
     */
    @Test
    public void alertConfirmAndPromptAnswerThePage() {
        PageResult page = new PageResult();
        JsResult alert = new JsResult(page);
        assertTrue(chrome().onJsAlert(webView, PAGE, "hello", alert));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog, R.id.confirm_button);
        // The receiver must get this very result object, and getResult must be true, which only
        // the confirm path gives here.
        assertTrue(page.answer == alert && alert.getResult());
        assertFalse(dialog.isShowing());

        JsResult ok = new JsResult(page);
        chrome().onJsConfirm(webView, PAGE, "sure?", ok);
        click(ShadowDialog.getLatestDialog(), R.id.confirm_button);
        assertTrue(page.answer == ok && ok.getResult());

        JsResult cancelled = new JsResult(page);
        chrome().onJsConfirm(webView, PAGE, "sure?", cancelled);
        click(ShadowDialog.getLatestDialog(), R.id.cancel_button);
        // The cancel is read from the result's shadow, which records the call.
        assertTrue(shadowOf(cancelled).wasCancelled());

        JsPromptResult prompt = new JsPromptResult(page);
        chrome().onJsPrompt(webView, PAGE, "name?", "anne", prompt);
        dialog = ShadowDialog.getLatestDialog();
        EditText input = (EditText) dialog.findViewById(R.id.prompt_input);
        assertEquals("anne", input.getText().toString());
        // Leading and trailing spaces are typed so the assertion below can show they are stripped
        // before the page gets the value.
        input.setText(" bob ");
        click(dialog, R.id.confirm_button);
        assertTrue(page.answer == prompt && prompt.getResult());
        assertEquals("bob", prompt.getStringResult());
    }

    @Test
    public void backOnAnAlertStillAnswersIt() {
        // Dismissing the alert with back must still complete it positively, the same as the
        // confirm button.
        PageResult page = new PageResult();
        JsResult alert = new JsResult(page);
        chrome().onJsAlert(webView, PAGE, "hello", alert);
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        assertTrue(page.answer == alert && alert.getResult());
    }

    @Test
    public void geolocationAnswerGoesBackToThePage() {
        // a tab opened from the page and left with back; then the page loads another address
        BrowserController.getInstance().openInNewTab("http://example.org/child", true);
        // Back from the child tab closes it and returns to the first tab, which the identity check
        // just below confirms.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertSame(webView, current().getWebView());
        // The page then starts loading another origin, and the prompt below comes from that
        // origin.
        client().onPageStarted(webView, "https://maps.example/", null);

        String[] origin = {null};
        // The lambda writes into single-element arrays that the test reads afterwards; answer
        // holds allow and then retain.
        boolean[] answer = {false, false};
        GeolocationPermissions.Callback callback = (o, allow, retain) -> {
            origin[0] = o;
            answer[0] = allow;
            answer[1] = retain;
        };
        chrome().onGeolocationPermissionsShowPrompt("https://maps.example/", callback);
        idle();
        // The first confirm grants the origin with retain true, which shows that the remember
        // option starts checked.
        click(ShadowDialog.getLatestDialog(), R.id.confirm_button);
        assertEquals("https://maps.example/", origin[0]);
        assertTrue(answer[0]);
        assertTrue(answer[1]);

        chrome().onGeolocationPermissionsShowPrompt("https://maps.example/", callback);
        idle();
        // The dialog is kept before another origin asks, because the latest dialog may no longer
        // be this one afterwards.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // another page asks while this prompt is open: each prompt answers its own page
        String[] other = {null};
        chrome().onGeolocationPermissionsShowPrompt("https://other.example/", (o, allow, retain) -> other[0] = o);
        idle();
        // Clicking the label turns remember off, and cancel then answers with deny and no retain;
        // the other origin's callback gets no answer from this dialog.
        click(dialog, R.id.check_label);
        click(dialog, R.id.cancel_button);
        assertFalse(answer[0]);
        assertFalse(answer[1]);
        assertNull(other[0]);
    }

    /**
     * Records what the authentication dialog does with the request, so the test can read the
     * credentials or the cancel.
     */
    private static class AuthHandler extends HttpAuthHandler {
        String user;
        String password;
        boolean cancelled;

        @Override
        public void proceed(String username, String password) {
            this.user = username;
            this.password = password;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    /**
     * The dialog title names the host. The positive button passes both fields to proceed, and the
     * negative button cancels without passing credentials.
     */
    @Test
    public void httpAuthenticationAsksNameAndPassword() {
        AuthHandler handler = new AuthHandler();
        client().onReceivedHttpAuthRequest(webView, handler, "intra.example", "staff");
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getTitle().toString().contains("intra.example"));
        ((EditText) dialog.findViewById(R.id.input_label)).setText("anne");
        ((EditText) dialog.findViewById(R.id.input_value)).setText("secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("anne", handler.user);
        assertEquals("secret", handler.password);

        // Each request gets a fresh handler, so the second dialog's answer cannot be mixed up with
        // the first.
        AuthHandler refused = new AuthHandler();
        client().onReceivedHttpAuthRequest(webView, refused, "intra.example", "staff");
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(refused.cancelled);
        assertNull(refused.user);
    }

    /**
     * Records whether the warning let the load go on or stopped it.
     */
    private static class SslHandler extends SslErrorHandler {
        boolean proceeded;
        boolean cancelled;

        @Override
        public void proceed() {
            proceeded = true;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    @Test
    public void sslErrorAsksToGoOnOrBack() {
        // An untrusted-certificate error for the test page; the certificate gives the certificate
        // dialog its content.
        SslError error = new SslError(SslError.SSL_UNTRUSTED,
                new SslCertificate("example.org", "Nobody", "20200101000000Z", "20300101000000Z"), PAGE);
        SslHandler goOn = new SslHandler();
        client().onReceivedSslError(webView, goOn, error);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(goOn.proceeded);

        // its certificate, and from there back to the warning
        SslHandler back = new SslHandler();
        client().onReceivedSslError(webView, back, error);
        idle();
        // The neutral button leaves the warning for the certificate view without answering the
        // handler.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        AlertDialog certificate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.ssl_certificate), shadowOf(certificate).getTitle().toString());
        // Closing the certificate view brings the security warning back, and its negative button
        // then cancels the load.
        certificate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.security_warning),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(back.cancelled);
        // This handler saw only the cancel.
        assertFalse(back.proceeded);
    }

    @Test
    public void loadErrorShowsTheErrorPageAndReloadLoadsAgain() {
        // A host-lookup failure between start and finish leaves the error page up with its reload
        // button visible.
        client().onPageStarted(webView, PAGE, null);
        client().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", PAGE);
        client().onPageFinished(webView, PAGE);
        idle();
        assertTrue(activity.findViewById(R.id.reload_button).isShown());

        // Reload asks the WebView to reload once and takes the error page out of the hierarchy, so
        // the button is no longer found.
        activity.findViewById(R.id.reload_button).performClick();
        idle();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertNull(activity.findViewById(R.id.reload_button));

        // A clean load afterwards must not bring the error page back.
        client().onPageStarted(webView, PAGE, null);
        client().onPageFinished(webView, PAGE);
        idle();
        assertNull(activity.findViewById(R.id.reload_button));
    }

    /** Long press at a point of the page the WebView tells as type/extra; the menu that opens. */
    private ListView longPress(int type, String extra) {
        // The hit-test result is what the long-press handling reads to choose its menu items: link
        // actions for an anchor, image actions for an image.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
        // A down event at a fixed point comes before the long click, as in a real press.
        webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 80, 0));
        // as the WebView does when the press lasts
        shadowOf(webView).getOnLongClickListener().onLongClick(webView);
        idle();
        // The menu is the newest popup window the application shadow has recorded; its content
        // view is the list of actions.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (ListView) popup.getContentView();
    }

    private static List<String> labels(ListView menu) {
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // The adapter items are the action labels as strings, so tests compare them with
            // string resources.
            labels.add((String) menu.getAdapter().getItem(i));
        }
        return labels;
    }

    private void choose(ListView menu, int labelId) {
        // The action is found by its label, so the test does not depend on the menu's order; a
        // missing label gives indexOf's -1.
        int position = labels(menu).indexOf(activity.getString(labelId));
        menu.performItemClick(null, position, position);
        idle();
    }

    @Test
    public void longPressOnALinkOpensCopiesAndOpensInBackground() {
        String link = "http://example.org/next";
        // The tab count before the menu actions: opening in the background must add one tab and
        // keep this page current, and a plain open adds another.
        int tabs = BrowserController.getInstance().getTabs().size();
        Tab page = current();

        ListView menu = longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, link);
        assertEquals(Arrays.asList(activity.getString(R.string.popoup_menu_openurl),
                activity.getString(R.string.popoup_menu_openurl_background),
                activity.getString(R.string.popoup_menu_copy_link)), labels(menu));
        choose(menu, R.string.popoup_menu_copy_link);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the link on the text clipboard and closes the menu.
        assertEquals(link, clipboard.getText().toString());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        choose(longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, link), R.string.popoup_menu_openurl_background);
        assertEquals(tabs + 1, BrowserController.getInstance().getTabs().size());
        assertSame(page, current());

        choose(longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, link), R.string.popoup_menu_openurl);
        assertEquals(tabs + 2, BrowserController.getInstance().getTabs().size());
        // The plain open makes the new tab current and loads the link in it.
        assertEquals(link, shadowOf(current().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void longPressOnAnImageViewsOrSavesIt() throws Exception {
        // A 4x4 PNG is served from a loopback HTTP server, so both the viewer and the download
        // fetch real image bytes.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system choose a free port; it is read back when building the image
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            // The last path segment is the file name the saved image is expected under.
            String image = "http://127.0.0.1:" + server.getAddress().getPort() + "/pics/cat.png";
            ListView menu = longPress(WebView.HitTestResult.IMAGE_TYPE, image);
            assertEquals(Arrays.asList(activity.getString(R.string.popoup_menu_save_image),
                    activity.getString(R.string.popoup_menu_look_image)), labels(menu));
            choose(menu, R.string.popoup_menu_look_image);
            // Viewing starts the image viewer with the image address as its data; the test
            // launches that intent itself, since Robolectric does not start activities.
            Intent viewer = shadowOf(activity).getNextStartedActivity();
            assertEquals(image, viewer.getDataString());
            ViewLookActivity look = Robolectric.buildActivity(ViewLookActivity.class, viewer).setup().get();
            ImageView picture = (ImageView) look.findViewById(R.id.view_look_image);
            // The viewer loads the picture in the background; await drains the looper until the
            // drawable is set.
            await(() -> picture.getDrawable() != null);
            // A tap on the picture hides the top bar; the test taps again before using the menu.
            picture.performClick();
            assertFalse(look.findViewById(R.id.view_look_top_bar).isShown());
            picture.performClick();
            look.findViewById(R.id.view_look_menu).performClick();
            assertTrue(look.findViewById(R.id.view_look_save).isShown());
            look.findViewById(R.id.view_look_back).performClick();
            // The back control finishes the viewer.
            assertTrue(look.isFinishing());

            // Saving needs mounted storage with free space, so the shadowed StatFs reports block
            // counts for the download folder.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            File folder = new File(Environment.getExternalStorageDirectory(), "dl");
            folder.mkdirs();
            ShadowStatFs.registerStats(folder, 100000, 90000, 90000);
            // The download path points at this folder, so the saved file's location is known.
            BrowserPrefs.setDownloadPath(folder.getPath());
            choose(longPress(WebView.HitTestResult.IMAGE_TYPE, image), R.string.popoup_menu_save_image);
            File saved = new File(folder, "cat.png");
            // The save is done once the file has exactly the number of bytes served.
            await(() -> saved.length() == png.size());
        } finally {
            // The server stops at once, even when an assertion above failed.
            server.stop(0);
            // the engine is one for the JVM: the next test's application starts its own
            DownloadManager.getInstance().release();
        }
    }

    @Test
    public void fullScreenVideoShowsAndBackLeavesIt() {
        // Showing the custom view puts it on screen and sets the window's full-screen flag.
        View video = new View(activity);
        boolean[] hidden = {false};
        chrome().onShowCustomView(video, () -> hidden[0] = true);
        idle();
        assertTrue(video.isShown());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Back leaves full screen: the hide callback is called, the view is taken off screen, the
        // flag is cleared and the page's WebView is current again.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(hidden[0]);
        assertFalse(video.isShown());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0);
        assertSame(webView, current().getWebView());
    }

    @Test
    public void afterACrashTheNextStartReopensTheTabs() {
        // One finished load and one background tab give the saved session two pages that the
        // restore must bring back in order.
        client().onPageStarted(webView, "http://example.org/second", null);
        client().onPageFinished(webView, "http://example.org/second");
        BrowserController.getInstance().openInBackgroundTab("http://example.org/other");
        idle();

        // The crash handler is called directly; it must end the process, which the shadow records
        // as a kill of this pid.
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // the process is gone: its objects go without the activity's pause; then the next start
        launched.destroy();
        // A fresh launch with a plain main intent shows the crash bar and only its own tab until
        // restore is chosen.
        launched = Robolectric.buildActivity(BrowserActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        idle();
        activity = launched.get();
        assertTrue(activity.findViewById(R.id.crash_container).isShown());
        assertEquals(1, BrowserController.getInstance().getTabs().size());

        // Tapping the crash text appends the two saved tabs after the start tab and makes the last
        // of them current.
        activity.findViewById(R.id.crash_text).performClick();
        idle();
        assertFalse(activity.findViewById(R.id.crash_container).isShown());
        List<Tab> tabs = BrowserController.getInstance().getTabs();
        assertEquals(3, tabs.size());
        assertEquals("http://example.org/second", shadowOf(tabs.get(1).getWebView()).getLastLoadedUrl());
        assertEquals("http://example.org/other", shadowOf(tabs.get(2).getWebView()).getLastLoadedUrl());
        assertSame(tabs.get(2), current());
    }

    private static GridView findGrid(View view) {
        // A depth-first search for the first grid backed by the icon-text adapter, which finds the
        // main menu grid without an id; null when there is none.
        if (view instanceof GridView && ((GridView) view).getAdapter() instanceof IconTextAdapter) {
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

    /** The main menu's screenshot item: the page's picture in a screen with save, share, close. */
    private Dialog openScreenShot() {
        activity.findViewById(R.id.menu).performClick();
        idle();
        // The menu grid is looked up in the decor view because it is not reached by an id of the
        // activity.
        GridView menu = findGrid(activity.getWindow().getDecorView());
        menu.performItemClick(null, 11, 11);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The screenshot screen only counts as open if its image view already holds a picture.
        assertNotNull(((ImageView) dialog.findViewById(R.id.screenshot_image)).getDrawable());
        return dialog;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to ten seconds, sleeping 10 ms and draining the main looper between checks
        // so results posted there get delivered; on timeout the test fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            idle();
        }
    }

    @Test
    public void screenShotIsSavedOrShared() throws Exception {
        // Saving writes the picture to external storage, and a toast naming the file marks the end
        // of the save.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File saved = new File(Environment.getExternalStorageDirectory(), "browser_shot.png");
        click(openScreenShot(), R.id.screenshot_save);
        // the toast tells where the picture went
        await(() -> saved.length() > 0 && String.valueOf(ShadowToast.getTextOfLatestToast()).contains("browser_shot.png"));

        // A share target is registered for image sends so the chooser has an entry to offer.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*").addCategory(Intent.CATEGORY_DEFAULT);
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "org.example.share";
        target.activityInfo.name = "org.example.share.ShareActivity";
        target.activityInfo.applicationInfo = new ApplicationInfo();
        target.activityInfo.applicationInfo.packageName = "org.example.share";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, target);
        Dialog shot = openScreenShot();
        click(shot, R.id.screenshot_share);
        // Share closes the screenshot screen before the chooser dialog appears.
        assertFalse(shot.isShowing());
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.share_panel_chooser_title),
                shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        // The shared picture is written into this directory, which must hold exactly one file.
        File shots = new File(Environment.getExternalStorageDirectory(), "Screenshots/screenshot_");
        assertEquals(1, shots.list().length);
    }
}
