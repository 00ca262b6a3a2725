/*
 * Joins a BrowserUrlInputView and a DropDownView on a plain activity and checks the hot words and
 * associated words served by the local API server. Once joined, the drop-down requests the hot
 * words by itself; the tests wait for the server to see that request and then read the grid.
 * Typing into the focused input makes, after a delay, a second request for associated words. The
 * repository's suggestions for the typed prefix are then checked.
 */
package com.zalnotec.browser.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.SuggestBean;
import com.zalnotec.browser.netinterface.ApiServerRule;
import com.zalnotec.browser.utils.HotWordsManager;
import com.zalnotec.browser.utils.SuggestRepository;
import com.zalnotec.browser.widget.BrowserUrlInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchWordsTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    /** The hot words are kept by singletons across the tests of a run. */
    @Before
    @After
    public void forgetHotWords() {
        // Clearing before and after each test keeps one test's words from showing up in another.
        HotWordsManager.getInstance().getSuggestions().clear();
        SuggestRepository.getInstance().getSites().clear();
    }

    /** The address bar's input and its drop-down, joined as AddressBarView joins them. */
    private static DropDownView joined(Activity activity, BrowserUrlInputView input) {
        LinearLayout root = new LinearLayout(activity);
        DropDownView dropDown = new DropDownView(activity);
        root.addView(input);
        root.addView(dropDown);
        activity.setContentView(root);
        // The wiring runs both ways: the drop-down reports through the input's callback, and the
        // input shows its prompts in the drop-down.
        dropDown.setUrlInputViewCallBack(input.getUrlInputViewCallBack());
        input.setPromptView(dropDown);
        return dropDown;
    }

    @Test
    public void hotWordsFillTheDropDownAndTypedWordsGetTheirAssociates() throws Exception {
        // Six hot words are served, more than the four the grid shows at once.
        api.write("hotword.json", "{\"timestamp\":5,\"list\":[{\"keyword\":\"w1\",\"url\":\"\"},{\"keyword\":\"w2\"},"
                + "{\"keyword\":\"w3\"},{\"keyword\":\"w4\"},{\"keyword\":\"w5\"},{\"keyword\":\"w6\"}]}");
        api.write("associateword.json", "{\"timestamp\":5,\"list\":[{\"name\":\"mail\",\"url\":\"http://mail.example.com/\"},"
                + "{\"name\":\"maps\",\"url\":\"\"},{\"name\":\"news\",\"url\":\"\"}]}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserUrlInputView input = new BrowserUrlInputView(activity);
        DropDownView dropDown = joined(activity, input);

        api.waitForRequests(1);
        // The grid shows four of the six words at a time, while all six are stored in the hot word
        // table.
        ApiServerRule.waitFor(() -> ((HotWordsGridView) dropDown.findViewById(R.id.url_hot_grid)).getDisplayHotDataCount() == 4);
        assertEquals(6, DaoFactory.getInstance(activity).getSearchHotWordProvider().queryAll().size());

        input.requestFocus();
        input.setText("ma");
        // 700 ms of looper time cover the input's delay before it asks for associated words, which
        // becomes the server's second request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        api.waitForRequests(2);
        StringBuilder words = new StringBuilder();
        // Of the three associated words, only mail and maps start with ma, and they come back in
        // served order.
        for (SuggestBean bean : SuggestRepository.getInstance().getKeywordSuggestions("ma")) {
            words.append(bean.getSubtitle()).append(' ');
        }
        assertEquals("mail maps ", words.toString());
    }

    @Test
    public void aPageOrFewerOfHotWordsIsShownWhole() throws Exception {
        // Three words, fewer than a page of four, so the grid shows them all in served order.
        api.write("hotword.json", "{\"timestamp\":5,\"list\":[{\"keyword\":\"w1\",\"url\":\"\"},{\"keyword\":\"w2\"},"
                + "{\"keyword\":\"w3\"}]}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DropDownView dropDown = joined(activity, new BrowserUrlInputView(activity));

        api.waitForRequests(1);
        shadowOf(Looper.getMainLooper()).idle();
        HotWordsGridView grid = dropDown.findViewById(R.id.url_hot_grid);
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown.add(((TextView) grid.getChildAt(i).findViewById(R.id.grid_item_text)).getText().toString());
        }
        assertEquals(Arrays.asList("w1", "w2", "w3"), shown);
    }
}
