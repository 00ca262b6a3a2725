/*
 * Fetches hot sites at normal priority, parsed by HotSiteParser into SortableItems. On a non-null
 * result, onParsed saves non-empty lists through the navigation site provider, onFinished writes
 * the parser's timestamp, and HotSiteDataListener then shows them on the page. Failures only reach
 * the logging defaultErrorListener.
 */
package com.zalnotec.browser.netinterface.request;

import com.android.volley.Response;
import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.SortableItem;
import com.zalnotec.browser.netinterface.RequestParams;
import com.zalnotec.browser.netinterface.api.HotSiteParser;
import com.zalnotec.browser.utils.BrowserPrefs;

import java.util.List;

import org.json.JSONException;

public class HotSiteDataRequest extends BaseRequest {
    /**
     * Built in the field initializer with this request, so each request has its own listener.
     */
    private Response.Listener<List<SortableItem>> listener = new HotSiteDataListener(this);

    /**
     * Parses the network response.
     */
    @Override
    protected Object parseResponse(final String responseBody) {
        return parseBody(responseBody);
    }

    @Override
    protected void onParsed(Object response) {
        storeItems((List<SortableItem>) response);
    }


    public HotSiteDataRequest(final RequestParams params) {
        super(Method.GET, params.buildUrl(), defaultErrorListener);
        // Written when the request is built, before any response, under the same key that
        // HotSiteRequest writes, so whichever of the two was built last sets it.
        BrowserPrefs.setRecoveryLong("key_timestamp_hotsite_duplicate", System.currentTimeMillis());
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }


    /**
     * A JSONException leaves null; BaseRequest then reports a ParseError and skips storing and the
     * timestamp.
     */
    protected List<SortableItem> parseBody(final String responseBody) {
        List<SortableItem> items = null;
        try {
            items = HotSiteParser.getInstance().parse(responseBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * An empty result is skipped; a new list replaces the stored sites, as it does on the page.
     */
    protected void storeItems(List<SortableItem> response) {
        if (response != null && response.size() > 0) {
            DaoFactory.getInstance(BrowserApplication.getInstance()).getNavigationSiteProvider().saveAll(response);
        }
    }

    @Override
    protected void onFinished() {
        // Also runs for an empty list, since only null fails, so the timestamp advances even when
        // storeItems saved nothing.
        HotSiteParser.getInstance().persistTimestamp();
    }

    @Override
    public Response.Listener<List<SortableItem>> getListener() {
        return listener;
    }
}
