/*
 * Fetches banner entries at normal priority, parsed by BannerParser into HistoryItems. A non-empty
 * result replaces the banner table during parsing, then the parser's timestamp is written and
 * HotSiteResponseListener hands the list to the navigation page. Errors only go to the logging
 * defaultErrorListener.
 */
package com.zalnotec.browser.netinterface.request;

import com.android.volley.Response;
import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.HistoryItem;
import com.zalnotec.browser.netinterface.RequestParams;
import com.zalnotec.browser.netinterface.api.BannerParser;
import com.zalnotec.browser.utils.BrowserPrefs;

import java.util.List;

import org.json.JSONException;

public class HotSiteRequest extends BaseRequest {
    private Response.Listener<List<HistoryItem>> listener = new HotSiteResponseListener(this);

    /**
     * Parses the network response.
     */
    @Override
    protected Object parseResponse(final String responseBody) {
        return parseBody(responseBody);
    }

    @Override
    protected void onParsed(Object response) {
        storeHotSites((List<HistoryItem>) response);
    }


    public HotSiteRequest(final RequestParams params) {
        super(Method.GET, params.buildUrl(), defaultErrorListener);
        // Same key and timing as HotSiteDataRequest: set at construction, not on success.
        BrowserPrefs.setRecoveryLong("key_timestamp_hotsite_duplicate", System.currentTimeMillis());
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }


    protected List<HistoryItem> parseBody(final String responseBody) {
        List<HistoryItem> items = null;
        try {
            items = BannerParser.getInstance().parse(responseBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    protected void storeHotSites(List<HistoryItem> response) {
        // A non-empty list replaces every stored banner instead of merging; an empty one leaves
        // the stored banners as they are.
        if (response != null && response.size() > 0) {
            DaoFactory.getInstance(BrowserApplication.getInstance()).getBannerProvider().deleteAll();
            DaoFactory.getInstance(BrowserApplication.getInstance()).getBannerProvider().insertList(response);
        }
    }

    @Override
    protected void onFinished() {
        // An empty list still counts as success, so this timestamp advances even when
        // storeHotSites kept the old banners.
        BannerParser.getInstance().persistTimestamp();
    }

    @Override
    protected Response.Listener<List<HistoryItem>> getListener() {
        return listener;
    }
}
