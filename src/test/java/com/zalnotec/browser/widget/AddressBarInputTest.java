/*
 * Runs the browser activity under Robolectric against the API server rule and checks what the
 * address bar's input does. launch writes the server's two JSON answers, starts the activity and
 * waits until all six hot words have reached HotWordsManager. type() waits out the typing pause
 * and then for one more finished server request. rows() reads the drop-down's titles straight from
 * the list's child views.
 */
package com.zalnotec.browser.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zxing.activity.CaptureActivity;
import com.zalnotec.browser.BrowserActivity;
import com.zalnotec.browser.FirstRunSeedingTest;
import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.AppInfo;
import com.zalnotec.browser.model.data.BannerItem;
import com.zalnotec.browser.model.data.CountItem;
import com.zalnotec.browser.netinterface.ApiServerRule;
import com.zalnotec.browser.utils.BrowserSettings;
import com.zalnotec.browser.utils.HotWordsManager;
import com.zalnotec.browser.utils.SuggestRepository;
import com.zalnotec.browser.view.NavigationTab;
import com.zalnotec.browser.view.Tab;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The address bar's input as the user works it: the drop-down under it with the hot words, the
 * search history and the suggestions (local ones and the words the API server stand-in associates
 * with the typed ones), the shortcut strip, the back key and the QR button.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBarInputTest {

    /**
     * This is the prefix of the default search's address; the words are appended as they are, so
     * picking maps loads this prefix followed by maps.
     */
    private static final String BAIDU = "https://m.baidu.com/s?from=1019278a&word=";

    @Rule
    public ApiServerRule api = new ApiServerRule();

    private ActivityController<BrowserActivity> launched;
    private BrowserActivity activity;
    private EditText input;

    /** The hot words and search history are kept by singletons across the tests of a run. */
    @Before
    @After
    public void forgetWords() {
        // Running both before and after each test keeps a failed test's words from reaching the
        // next one.
        HotWordsManager.getInstance().getSuggestions().clear();
        SuggestRepository.getInstance().getSites().clear();
        SuggestRepository.getInstance().clearHistory();
        SuggestRepository.getInstance().setKeywords(null);
        SuggestRepository.getInstance().setBookmarks(new ArrayList<AppInfo>());
    }

    @After
    public void tearDown() {
        if (launched != null && !activity.isDestroyed()) {
            launched.pause().stop().destroy();
        }
    }

    /** Starts the browser with the stand-in's words and waits until the hot words arrived. */
    private void launch(Intent intent) throws Exception {
        // There are six hot words, the number launch waits for below; only w1 has a url field, and
        // it is empty. Among the associated words, mail carries an address and maps has an empty
        // one, so the tests show maps being searched by its name.
        api.write("hotword.json", "{\"timestamp\":5,\"list\":[{\"keyword\":\"w1\",\"url\":\"\"},{\"keyword\":\"w2\"},"
                + "{\"keyword\":\"w3\"},{\"keyword\":\"w4\"},{\"keyword\":\"w5\"},{\"keyword\":\"w6\"}]}");
        api.write("associateword.json", "{\"timestamp\":5,\"list\":[{\"name\":\"mail\",\"url\":\"http://mail.example.com/\"},"
                + "{\"name\":\"maps\",\"url\":\"\"}]}");
        // The answers must be in place before setup, since starting the activity is what fetches
        // the hot words.
        launched = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        activity = launched.get();
        input = activity.findViewById(R.id.search);
        ApiServerRule.waitFor(() -> HotWordsManager.getInstance().getSuggestions().size() == 6);
    }

    private GridView hotWords() {
        return activity.findViewById(R.id.url_hot_grid);
    }

    private boolean dropDownShown() {
        return activity.findViewById(R.id.tabview).isShown();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text and lets the typing pause pass, so that the server's words are asked for. */
    private void type(String text) {
        // The finished count is read before typing, so the wait below ends only after a request
        // made for this text, not an earlier one.
        int requests = api.finished.get();
        input.setText(text);
        input.setSelection(text.length());
        // idleFor moves the paused main looper's clock on by 700 ms and runs everything posted
        // with a delay up to then, so the input's typing pause must be shorter than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        api.waitForRequests(requests + 1);
    }

    private ListView suggestions() {
        return activity.findViewById(R.id.url_drop_suggestion);
    }

    private List<String> rows() {
        // Idling first lets posted adapter changes be laid out; only the list's child views are
        // read, so rows scrolled out of view would be missing.
        idle();
        List<String> rows = new ArrayList<String>();
        ListView list = suggestions();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.suggest_title)).getText().toString());
        }
        return rows;
    }

    private void waitForRows(List<String> expected) {
        ApiServerRule.waitFor(() -> rows().equals(expected));
    }

    private void pick(String title) {
        List<String> rows = rows();
        // For a title not in the list, indexOf gives -1, getChildAt then gives null, and
        // performClick throws NullPointerException, which fails the test.
        suggestions().getChildAt(rows.indexOf(title)).performClick();
        idle();
    }

    private static Tab current() {
        return BrowserController.getInstance().getCurrentTab();
    }

    private static String lastLoaded() {
        // Robolectric's WebView shadow records the last loadUrl, so this tells what the current
        // tab was asked to open, not what a page showed.
        return shadowOf(current().getWebView()).getLastLoadedUrl();
    }

    /** A past search and a recommended site (as the server's list gives them) start with "ma". */
    private void seedLocalWords() {
        // mango goes into the search history table and marathon into the repository's recommended
        // sites; as the next test shows, a site is opened by its icon url field.
        CountItem past = new CountItem();
        past.setName("mango");
        DaoFactory.getInstance(activity).getSearchHistoryProvider().insert(past);
        AppInfo site = new AppInfo();
        site.setName("marathon");
        site.setIconUrl("http://run.example.com/marathon");
        site.setDownloadUrl("run.example.com");
        SuggestRepository.getInstance().setBookmarks(Collections.singletonList(site));
    }

    private String searchLine(String words) {
        return activity.getString(R.string.action_search_fmt, words);
    }

    @Test
    public void typedLettersShowLocalSuggestionsAndAssociatedWordsAndAPickOpens() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        seedLocalWords();

        input.requestFocus();
        assertTrue(dropDownShown());
        type("ma");
        // The search line comes first, then the recommended site, then the past search, and the
        // server's associated words last.
        waitForRows(Arrays.asList(searchLine("ma"), "marathon", "mango", "mail", "maps"));

        pick("mail");
        assertEquals("http://mail.example.com/", lastLoaded());
        assertEquals("http://mail.example.com/", input.getText().toString());
        assertFalse(dropDownShown());
    }

    @Test
    public void eachKindOfSuggestionOpensWhatItStandsFor() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        seedLocalWords();

        // a recommended site, an associated word with no address, the search line, a past search
        String[][] picks = {{"marathon", "http://run.example.com/marathon"}, {"maps", BAIDU + "maps"},
                {searchLine("ma"), BAIDU + "ma"}, {"mango", BAIDU + "mango"}};
        for (String[] pick : picks) {
            input.requestFocus();
            type("ma");
            // Waiting for mail as well, which only the server supplies, makes sure the local and
            // server rows have been merged before the pick.
            ApiServerRule.waitFor(() -> rows().contains(pick[0]) && rows().contains("mail"));
            pick(pick[0]);
            // A site loads its stored address, while maps, the search line and the past search all
            // load the search prefix followed by their words.
            assertEquals(pick[1], lastLoaded());
        }
    }

    @Test
    public void clearedInputShowsTheHotWordsAgainAndIsNotSearched() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        View hotPanel = activity.findViewById(R.id.hot_words_container);
        input.requestFocus();
        assertTrue(hotPanel.isShown());

        type("ab");
        assertFalse(hotPanel.isShown());
        // Emptying the input shows the hot-word panel again at once, without waiting for the
        // typing pause.
        input.setText("");
        assertTrue(hotPanel.isShown());
        // GO with an empty input opens nothing: the NavigationTab from the MAIN launch stays
        // current and the drop-down stays open.
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
        assertTrue(current() instanceof NavigationTab);
        assertTrue(dropDownShown());

        // Position 1 of the grid is w2, the second hot word, so the search prefix followed by w2
        // is loaded.
        hotWords().performItemClick(hotWords().getChildAt(1), 1, 0);
        idle();
        assertEquals(BAIDU + "w2", lastLoaded());
    }

    @Test
    public void searchIsSavedShownNextTimeAndCleared() throws Exception {
        FirstRunSeedingTest.awaitSeeding();
        launch(new Intent(Intent.ACTION_MAIN));
        // the engine chosen in the settings makes the search's address
        BannerItem engine = new BannerItem();
        engine.setTitle("Example");
        engine.setUrl("http://search.example/?q={searchTerms}");
        engine.setHeight(1);
        DaoFactory.getInstance(activity).getSearchEngineProvider().insert(engine);
        BrowserSettings.setSearchEngineIndex(1);

        input.requestFocus();
        input.setText("kittens");
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
        assertEquals("http://search.example/?q=kittens", lastLoaded());
        // The history row can arrive after the page load, so the test polls the table before
        // reading it.
        ApiServerRule.waitFor(() -> !DaoFactory.getInstance(activity).getSearchHistoryProvider().queryAll().isEmpty());
        assertEquals("kittens", DaoFactory.getInstance(activity).getSearchHistoryProvider().queryAll().get(0).getName());

        input.requestFocus();
        input.setText("");
        waitForRows(Arrays.asList("kittens"));
        View historyTitle = activity.findViewById(R.id.search_history_articles_top);
        assertTrue(historyTitle.isShown());

        // clear_history empties both the table and the list and hides the history heading.
        activity.findViewById(R.id.clear_history).performClick();
        waitForRows(new ArrayList<String>());
        assertTrue(DaoFactory.getInstance(activity).getSearchHistoryProvider().queryAll().isEmpty());
        assertFalse(historyTitle.isShown());
    }

    @Test
    public void shortcutStripInsertsItsLabelsAndTheClipboard() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        input.requestFocus();
        input.setText("example");
        input.setSelection(0);
        ViewGroup strip = activity.findViewById(R.id.root_container);

        strip.getChildAt(0).performClick();
        assertEquals("www.example", input.getText().toString());
        input.setSelection(input.length());
        strip.getChildAt(3).performClick();
        assertEquals("www.example.com", input.getText().toString());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "/a"));
        activity.findViewById(R.id.shortcut_paste).performClick();
        assertEquals("www.example.com/a", input.getText().toString());
    }

    @Test
    public void qrButtonScansAndTheResultOpens() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        activity.findViewById(R.id.action_icon).performClick();
        // The scan is started for a result: CaptureActivity with request code 201.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(201, scan.requestCode);

        // receiveResult looks up the request code recorded for this intent and calls
        // onActivityResult with RESULT_OK and the scanned text under result, which then opens in
        // the current tab.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "https://www.example.com/scan"));
        idle();
        assertEquals("https://www.example.com/scan", lastLoaded());
    }

    @Test
    public void backClosesTheDropDownBeforeLeavingThePage() throws Exception {
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.org/a")));
        Tab page = current();
        input.requestFocus();
        input.setText("typed");
        assertTrue(dropDownShown());

        // The first back closes the drop-down, drops focus and puts the page's address back in
        // place of the typed text, staying in the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dropDownShown());
        assertFalse(input.hasFocus());
        assertSame(page, current());
        assertEquals("http://example.org/a", input.getText().toString());
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }
}
