/*
 * Fetches online app categories at normal priority and stores them through the online app DAO
 * while parsing. It has no listener, so results are never delivered, and failures only reach the
 * logging defaultErrorListener. The shared OnlineAppParser parses the body, and onFinished writes
 * its timestamp once a non-null list has been stored.
 */
package com.zalnotec.browser.netinterface.request;

import com.android.volley.Response;
import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.DisplayItem;
import com.zalnotec.browser.netinterface.RequestParams;
import com.zalnotec.browser.netinterface.api.OnlineAppParser;

import java.util.List;

import org.json.JSONException;

public class CategoryRequest extends BaseRequest {

    @Override
    protected void onPersist(Object response) {
        // persistList forwards to BaseRequest's empty onPersist, so this step stores nothing;
        // saving happens in onParsed.
        persistList((List<DisplayItem>) response);
    }

    /**
     * Parses the network response.
     */
    @Override
    protected Object parseResponse(final String responseBody) {
        return parseBody(responseBody);
    }

    @Override
    protected void onParsed(Object response) {
        storeCategories((List<DisplayItem>) response);
    }


    public CategoryRequest(final RequestParams params) {
        super(Method.GET, params.buildUrl(), defaultErrorListener);
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }


    protected List<DisplayItem> parseBody(final String responseBody) {
        List<DisplayItem> items = null;
        try {
            // A JSONException leaves null, which skips storing and the timestamp; a non-null empty
            // list still succeeds.
            items = OnlineAppParser.getInstance().parse(responseBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Applies each item's server operation (add, delete, update) to the stored online apps.
     */
    protected void storeCategories(List<DisplayItem> response) {
        // Runs on Volley's network thread, before onFinished writes the timestamp.
        DaoFactory.getInstance(BrowserApplication.getInstance()).getOnlineAppDao().saveAll(response);
    }


    protected void persistList(List<DisplayItem> response) {
        super.onPersist(response);
    }


    @Override
    protected void onFinished() {
        OnlineAppParser.getInstance().persistTimestamp();
    }

    @Override
    protected Response.Listener<List<DisplayItem>> getListener() {
        return null;
    }
}
