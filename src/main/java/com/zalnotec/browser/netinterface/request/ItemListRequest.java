/*
 * Fetches hot words at normal priority through HotWordsParser into ShareContent items. After a
 * non-null parse, onParsed inserts them through the search hot word provider, onPersist then sets
 * them as sites on SuggestRepository, onFinished writes the parser's timestamp, and the caller's
 * listener receives the list.
 */
package com.zalnotec.browser.netinterface.request;

import com.android.volley.Response;
import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.extended.share.ShareContent;
import com.zalnotec.browser.netinterface.RequestParams;
import com.zalnotec.browser.netinterface.api.HotWordsParser;
import com.zalnotec.browser.utils.SuggestRepository;

import java.util.List;

public class ItemListRequest extends BaseRequest {
    private Response.Listener<List<ShareContent>> listener;

    @Override
    protected void onPersist(Object response) {
        saveList((List<ShareContent>) response);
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
        storeItems((List<ShareContent>) response);
    }


    public ItemListRequest(final RequestParams params,
                           final Response.Listener<List<ShareContent>> listener, final Response.ErrorListener errorListener) {
        super(Method.GET, params.buildUrl(), errorListener);
        this.listener = listener;
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }


    protected List<ShareContent> parseBody(final String responseBody) {
        List<ShareContent> items = null;
        try {
            // Any exception from the parser, not only JSONException, leaves null, which becomes a
            // ParseError for the caller's error listener with nothing stored.
            items = HotWordsParser.getInstance().parse(responseBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Runs for every non-null result, empty lists included, because the base only rejects null.
     */
    protected void storeItems(List<ShareContent> response) {
        DaoFactory.getInstance(BrowserApplication.getInstance()).getSearchHotWordProvider().insertList(response);
    }

    protected void saveList(List<ShareContent> response) {
        // Runs after storeItems, so the database insert has already happened when the repository
        // gets the list.
        SuggestRepository.getInstance().setSites(response);
    }


    @Override
    protected void onFinished() {
        HotWordsParser.getInstance().persistTimestamp();
    }

    @Override
    protected Response.Listener<List<ShareContent>> getListener() {
        return listener;
    }
}
