/*
 * Passes a canned server reply straight to SecondaryListRequest.parseNetworkResponse and then
 * reads what the providers hold, with no request queue or network involved. Each test first waits
 * for first-run seeding, so seeding has finished before these tables are written and read. The
 * first test plants a banner row beforehand to check that the engine write leaves other tables
 * alone. The second test drops the charset from Content-Type and checks that the title still
 * decodes as UTF-8.
 */
package com.zalnotec.browser.netinterface.request;

import static org.junit.Assert.assertEquals;

import com.android.volley.NetworkResponse;
import com.zalnotec.browser.FirstRunSeedingTest;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.BannerItem;
import com.zalnotec.browser.model.data.HistoryItem;
import com.zalnotec.browser.netinterface.RequestParams;
import com.zalnotec.browser.netinterface.ServerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * The server's search engine list replaces the stored engines, and only them.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchEngineListTest {

    @Test
    public void fetchedEnginesReplaceTheEnginesAndLeaveTheBanners() throws Exception {
        FirstRunSeedingTest.awaitSeeding();
        DaoFactory daos = DaoFactory.getInstance(RuntimeEnvironment.getApplication());
        HistoryItem banner = new HistoryItem();
        // This row is read back at the end through getBannerDao; finding exactly one there shows
        // that replacing the engines did not clear the banner table.
        banner.setId(3);
        banner.setUrl("http://banner.example/");
        daos.getBannerProvider().insertList(Collections.singletonList(banner));

        receiveOneEngine("application/json; charset=UTF-8");

        List<BannerItem> engines = daos.getSearchEngineProvider().queryAll();
        // Exactly one engine is left, so the seeded engines were replaced rather than appended to.
        assertEquals(1, engines.size());
        assertEquals("示例搜索", engines.get(0).getTitle());
        assertEquals(1, daos.getBannerDao().queryAll().size());
    }

    @Test
    public void utf8EngineNamesWithoutACharsetInTheContentTypeAreKept() throws Exception {
        FirstRunSeedingTest.awaitSeeding();
        // Volley falls back to ISO-8859-1 when no charset is named, so the title below only
        // matches if the request decodes the body as UTF-8 itself.
        receiveOneEngine("application/json");

        List<BannerItem> engines = DaoFactory.getInstance(RuntimeEnvironment.getApplication())
                .getSearchEngineProvider().queryAll();
        assertEquals("示例搜索", engines.get(0).getTitle());
    }

    /** The server's answer of one engine, 示例搜索, sent as UTF-8 under the given Content-Type. */
    private static void receiveOneEngine(String contentType) {
        // The reply carries a timestamp and a list of one engine; its url keeps the {searchTerms}
        // placeholder, and iconUrl is empty.
        String body = "{\"success\":true,\"data\":{\"timestamp\":5,\"list\":[{\"name\":\"示例搜索\","
                + "\"url\":\"http://search.example/?q={searchTerms}\",\"iconUrl\":\"\",\"type\":1,\"sort\":1}]}}";
        // The providers are read as soon as this call returns, so the parse call itself stores the
        // list.
        new SecondaryListRequest(new RequestParams(ServerApi.SEARCHENGINE))
                .parseNetworkResponse(new NetworkResponse(200, body.getBytes(StandardCharsets.UTF_8),
                        Collections.singletonMap("Content-Type", contentType), false));
    }
}
