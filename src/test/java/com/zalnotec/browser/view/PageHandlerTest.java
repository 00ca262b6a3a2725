/*
 * Builds a bare LYWebView on a plain activity and sends it JavaScript prompts through its chrome
 * client. The test checks the JSON answers for inserting an online app, listing the stored apps,
 * and an unknown action. The insert prompt's value is a URL on the local API server, whose
 * app.json describes the app. Because insertion finishes asynchronously, the test polls the online
 * app table before it lists the apps.
 */
package com.zalnotec.browser.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;

import com.zalnotec.browser.FirstRunSeedingTest;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.db.OnlineAppDBProxy;
import com.zalnotec.browser.netinterface.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A page calls the app through a JavaScript prompt "gn://GNNavSiteData/ACTION"; the web view's
 * chrome client hands it to the page handlers and the prompt gets their answer.
 */
@RunWith(RobolectricTestRunner.class)
public class PageHandlerTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * Calls onJsPrompt as the web view would and returns the string the handler confirmed the
     * result with. The assertion requires the client to claim the prompt. The result's receiver
     * does nothing, because only the stored string is read.
     */
    private static String prompt(LYWebView page, String message, String value) {
        WebChromeClient client = shadowOf(page).getWebChromeClient();
        JsPromptResult result = new JsPromptResult(answered -> { });
        assertTrue(client.onJsPrompt(page, "http://nav.example/", message, value, result));
        return result.getStringResult();
    }

    @Test
    public void pageInsertsAnOnlineAppAndListsIt() throws Exception {
        api.write("app.json", "{\"data\":{\"url\":\"http://mail.example.com/\",\"appid\":\"42\",\"title\":\"Mail\",\"icon\":\"\"}}");
        FirstRunSeedingTest.awaitSeeding();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LYWebView page = new LYWebView(activity, null);
        OnlineAppDBProxy apps = DaoFactory.getInstance(activity).getOnlineAppDao();

        // Result 0 with empty data: the insert is accepted before the app has been fetched and
        // stored.
        assertEquals("{\"result\":0,\"data\":\"\"}", prompt(page, "gn://GNNavSiteData/insert", api.url + "/files/app.json?from=page"));
        // The stored URL is the app's URL with its appid appended as a query parameter.
        ApiServerRule.waitFor(() -> apps.containsUrl("http://mail.example.com/?appid=42"));
        // Select answers with a JSON array of the stored URL and the appid. That array is escaped
        // again as the string value of data.
        assertEquals("{\"result\":0,\"data\":\"[\\\"http:\\\\\\/\\\\\\/mail.example.com\\\\\\/?appid=42\\\",\\\"42\\\"]\"}",
                prompt(page, "gn://GNNavSiteData/select", ""));
        // An action the handlers do not know gets result 1.
        assertEquals("{\"result\":1,\"data\":\"\"}", prompt(page, "gn://GNNavSiteData/unknown", ""));
        // a web view stays in the app's listener registry until it is destroyed
        page.destroy();
    }
}
