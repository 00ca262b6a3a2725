/*
 * High-priority GET request whose body SearchEngineParser turns into BannerItem entries. onParsed
 * replaces the search engine provider's stored list with a non-empty result. onPersist passes the
 * data on unchanged to the base class. onFinished records that parser's timestamp, and getListener
 * returns null.
 */
package com.zalnotec.browser.netinterface.request;

import com.android.volley.Response.Listener;
import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.BannerItem;
import com.zalnotec.browser.netinterface.RequestParams;
import com.zalnotec.browser.netinterface.api.SearchEngineParser;

import java.util.List;

import org.json.JSONException;

public class SecondaryListRequest extends BaseRequest {

    public SecondaryListRequest(RequestParams params) {
        super(Method.GET, params.buildUrl(), defaultErrorListener);
    }

    @Override
    protected Listener<List<BannerItem>> getListener() {
        return null;
    }

    @Override
    protected void onFinished() {
        SearchEngineParser.getInstance().persistTimestamp();
    }

    @Override
    public Priority getPriority() {
        return Priority.HIGH;
    }

    @Override
    protected Object parseResponse(String responseData) {
        return parseBody(responseData);
    }

    @Override
    protected void onParsed(Object parsedData) {
        replaceDbList((List<BannerItem>) parsedData);
    }

    @Override
    protected void onPersist(Object persistedData) {
        notifyListeners((List<BannerItem>) persistedData);
    }

    protected List<BannerItem> parseBody(String responseData) {
        List<BannerItem> bannerItems = null;
        try {
            bannerItems = SearchEngineParser.getInstance().parse(responseData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bannerItems;
    }

    protected void replaceDbList(List<BannerItem> bannerItems) {
        // A null list or zero entries returns before deleteAll, so a failed parse keeps the old
        // search engine rows.
        if (bannerItems == null || bannerItems.size() == 0) {
            return;
        }

        DaoFactory.getInstance(BrowserApplication.getInstance()).getSearchEngineProvider().deleteAll();
        DaoFactory.getInstance(BrowserApplication.getInstance()).getSearchEngineProvider().insertList(bannerItems);
    }

    /**
     * Unlike replaceDbList this has no empty check, so a null or empty list still reaches the base
     * class's onPersist.
     */
    protected void notifyListeners(List<BannerItem> bannerItems) {
        super.onPersist(bannerItems);
    }
}
