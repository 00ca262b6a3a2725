/*
 * Exercises the settings screen against a live browser. openSettings starts it with
 * startActivityForResult as the main menu does and keeps the intent, so the result can later be
 * passed back through receiveResult. Choices are checked where they take effect: the current tab's
 * text zoom and the URL a typed search loads. The first test then destroys and relaunches the
 * browser to show that the choices persist. Other tests cover reset to defaults, the clear-data
 * screen and the feedback page.
 */
package com.zalnotec.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;
import com.zalnotec.browser.BrowserActivity;
import com.zalnotec.browser.FirstRunSeedingTest;
import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.c.WebSettingsManager;
import com.zalnotec.browser.controller.c.WebViewFactory;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.BannerItem;
import com.zalnotec.browser.model.data.BookMarkEntry;
import com.zalnotec.browser.model.data.CountItem;
import com.zalnotec.browser.utils.BrowserPrefs;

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

import java.util.Collections;

/**
 * The settings screen as the main menu opens it: each row's action, what the browser's pages and
 * searches then use, and what a later start still shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Controller of the latest browser launch; tearDown destroys it only if the test has not done
     * so already, since the first test destroys it before relaunching.
     */
    private ActivityController<BrowserActivity> browser;

    /**
     * Intent captured by openSettings; receiveResult needs it to match the result to the pending
     * request.
     */
    private Intent settingsIntent;

    @Before
    public void setUp() {
        // Singletons of an earlier test's application: their preference listener sits on that
        // application's preferences.
        ReflectionHelpers.setStaticField(WebSettingsManager.class, "INSTANCE",
                ReflectionHelpers.callConstructor(WebSettingsManager.class));
        // Clearing the static field drops the factory left from an earlier test.
        ReflectionHelpers.setStaticField(WebViewFactory.class, "instance", null);
    }

    @After
    public void tearDown() {
        // Skips controllers the test already destroyed, so the lifecycle is not run twice.
        if (browser != null && !browser.get().isDestroyed()) {
            browser.pause().stop().destroy();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BrowserActivity launchBrowser() {
        browser = Robolectric.buildActivity(BrowserActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        idle();
        return browser.get();
    }

    /**
     * Focuses the address box, sets the text and fires the keyboard's Go action. Address-like text
     * loads as a page, while plain words go to the chosen search engine; the first test shows
     * "hello world" turning into a search URL.
     */
    private static void type(BrowserActivity activity, String text) {
        EditText input = (EditText) activity.findViewById(R.id.search);
        input.requestFocus();
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
    }

    /** Starts the settings as the main menu's item does and returns the started screen. */
    private SettingActivity openSettings(BrowserActivity activity) {
        // The request code is an arbitrary value; it is checked on the captured request to make
        // sure this call made it.
        activity.startActivityForResult(new Intent(activity, SettingActivity.class), 0xCC);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0xCC, started.requestCode);
        settingsIntent = started.intent;
        // Built from the captured intent, so the screen sees the same extras the browser sent.
        return Robolectric.buildActivity(SettingActivity.class, started.intent).setup().get();
    }

    /** Picks a row of the list dialog the last click opened and confirms it. */
    private static void choose(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.list);
        // Selects a row in the dialog's list; the confirm button then applies it, and idle runs
        // whatever the change posted.
        shadowOf(list).performItemClick(row);
        dialog.findViewById(R.id.confirm_button).performClick();
        idle();
    }

    private static String text(SettingActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    /**
     * The font size choice reaches pages through the current tab's WebView text zoom: 100 by
     * default, 125 for row 0 and 75 for row 2 in these tests.
     */
    private static int pageZoom() {
        return BrowserController.getInstance().getCurrentTab().getWebView().getSettings().getTextZoom();
    }

    @Test
    public void choicesReachThePagesAndSearchesAndOutliveARestart() throws Exception {
        // The engine row is added before the browser starts, and it appears as the second row of
        // the engine dialog, which choose(1) later picks.
        FirstRunSeedingTest.awaitSeeding();
        BannerItem engine = new BannerItem();
        engine.setTitle("示例搜索");
        engine.setUrl("http://search.example/?q={searchTerms}");
        engine.setHeight(1);
        DaoFactory.getInstance(RuntimeEnvironment.getApplication()).getSearchEngineProvider()
                .insertList(Collections.singletonList(engine));
        BrowserActivity activity = launchBrowser();
        // Loads a page first, so a current tab with a WebView exists for pageZoom.
        type(activity, "example.org/page");
        assertEquals(100, pageZoom());

        SettingActivity settings = openSettings(activity);
        settings.findViewById(R.id.setting_item_font_size).performClick();
        choose(0);
        assertEquals("大", text(settings, R.id.setting_font_size_summary));
        // The new zoom is applied to the tab that is already open, not only to later ones.
        assertEquals(125, pageZoom());

        settings.findViewById(R.id.setting_item_search_engine).performClick();
        choose(1);
        // The summary shows the chosen engine's title.
        assertEquals("示例搜索", text(settings, R.id.setting_search_engine_summary));

        settings.findViewById(R.id.setting_item_crash_recovery).performClick();
        // Crash recovery starts out checked (reset restores it to checked in the next test), so
        // this one click unchecks it.
        assertFalse(((CheckBox) settings.findViewById(R.id.setting_crash_recovery_switch)).isChecked());

        settings.findViewById(R.id.header_left_corner).performClick();
        assertTrue(settings.isFinishing());
        // Passes the settings' result code and data back to the browser, as the platform would
        // when the settings screen finishes.
        shadowOf(activity).receiveResult(settingsIntent, shadowOf(settings).getResultCode(),
                shadowOf(settings).getResultIntent());

        type(activity, "hello world");
        // The query replaces {searchTerms}, with the space encoded as '+': "hello world" gives
        // "?q=hello+world".
        assertEquals("http://search.example/?q=hello+world",
                shadowOf(BrowserController.getInstance().getCurrentTab().getWebView()).getLastLoadedUrl());

        // Full destroy and relaunch: anything that survives it must come from storage, not from
        // objects in memory.
        browser.pause().stop().destroy();
        activity = launchBrowser();
        type(activity, "example.org/again");
        // A new tab opens at 125, so the stored size is applied from the start.
        assertEquals(125, pageZoom());
        settings = openSettings(activity);
        assertEquals("大", text(settings, R.id.setting_font_size_summary));
        assertEquals("示例搜索", text(settings, R.id.setting_search_engine_summary));
        assertFalse(((CheckBox) settings.findViewById(R.id.setting_crash_recovery_switch)).isChecked());
    }

    @Test
    public void resetBringsTheDefaultsBack() throws Exception {
        // ad-block was turned off earlier (its item is tested with the proxy in AdBlockAppTest)
        BrowserPrefs.setFlag(BrowserPrefs.KEY_SETTING_MELNERA, false);
        BrowserActivity activity = launchBrowser();
        type(activity, "example.org/page");
        SettingActivity settings = openSettings(activity);
        // Ad-block is off before reset, so turning it back on shows that reset restored it.
        assertFalse(((CheckBox) settings.findViewById(R.id.setting_adblock_switch)).isChecked());
        settings.findViewById(R.id.setting_item_font_size).performClick();
        // Row 2 sets the zoom to 75, away from the default.
        choose(2);
        // Unchecks crash recovery, so the reset has that to restore as well.
        settings.findViewById(R.id.setting_item_crash_recovery).performClick();
        assertEquals(75, pageZoom());

        settings.findViewById(R.id.setting_item_recovery).performClick();
        // Reset asks for confirmation first.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        idle();

        // Reset applies to the open tab at once: the zoom goes back to 100 and the summary shows
        // the default label.
        assertEquals(100, pageZoom());
        assertEquals("中", text(settings, R.id.setting_font_size_summary));
        assertTrue(((CheckBox) settings.findViewById(R.id.setting_adblock_switch)).isChecked());
        assertTrue(((CheckBox) settings.findViewById(R.id.setting_crash_recovery_switch)).isChecked());
    }

    @Test
    public void clearDataClearsTheCheckedKindsOnly() throws Exception {
        // Stores one item of three kinds, search words, a visited page and a cookie, so each
        // kind's clearing can be seen.
        DaoFactory daos = DaoFactory.getInstance(RuntimeEnvironment.getApplication());
        CountItem words = new CountItem();
        words.setName("weather");
        daos.getSearchHistoryDao().insertHistory(words);
        BookMarkEntry visit = new BookMarkEntry();
        visit.setTitle("Example");
        visit.setUrl("http://example.org/");
        daos.getHistoryDao().save(visit);
        CookieManager.getInstance().setCookie("http://example.org/", "id=1");

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_item_clear_data).performClick();
        // The clear-data row starts another screen; it is built from the exact intent it was
        // started with.
        Intent started = shadowOf(settings).getNextStartedActivity();
        ClearDataActivity clear = Robolectric.buildActivity(ClearDataActivity.class, started).setup().get();
        ListView rows = clear.findViewById(R.id.lsv_clear_data);
        View confirm = clear.findViewById(R.id.btn_confirm);
        // all kinds are checked at first: leave out the browsing history
        shadowOf(rows).performItemClick(1);
        // The button stays enabled while at least one kind is checked.
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // Clearing waits for a confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        idle();

        assertTrue(clear.isFinishing());
        assertTrue(daos.getSearchHistoryDao().queryAll().isEmpty());
        // Only the browsing history was left unchecked, so its one row survives while the search
        // words and the cookie are gone.
        assertEquals(1, daos.getHistoryDao().queryAll().size());
        assertEquals(null, CookieManager.getInstance().getCookie("http://example.org/"));

        // the choice is kept; with nothing checked there is nothing to confirm
        clear = Robolectric.buildActivity(ClearDataActivity.class, started).setup().get();
        rows = clear.findViewById(R.id.lsv_clear_data);
        // Row 1 is still unchecked on a new screen, so the choice was stored.
        assertFalse(((CheckBox) rows.getChildAt(1).findViewById(R.id.checkbox)).isChecked());
        // Unchecks the other four rows, leaving no kind checked.
        for (int row : new int[] {0, 2, 3, 4}) {
            shadowOf(rows).performItemClick(row);
        }
        // With nothing checked, the confirm button is disabled.
        assertFalse(clear.findViewById(R.id.btn_confirm).isEnabled());
        clear.findViewById(R.id.header_left_corner).performClick();
        assertTrue(clear.isFinishing());
    }

    @Test
    public void feedbackOpensTheFeedbackPage() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_item_feedback).performClick();

        Intent started = shadowOf(settings).getNextStartedActivity();
        // The feedback row starts the feedback library's activity, which is then built from that
        // intent.
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();
        // the page shows the title the settings gave it
        ViewGroup content = (ViewGroup) shadowOf(page).getContentView();
        assertEquals(settings.getString(R.string.setting_feedback), ((TextView) content.getChildAt(0)).getText().toString());
    }
}
