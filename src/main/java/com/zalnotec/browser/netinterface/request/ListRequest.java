/*
 * Fetches associated keywords at high priority through AssociateWordsParser into KeyValueItems. On
 * a non-null result, onParsed reaches BaseRequest's empty hook, onPersist puts the list into
 * SuggestRepository as keywords, onFinished writes the parser's timestamp, and the caller's
 * listener receives it; nothing is written to a database.
 */
package com.zalnotec.browser.netinterface.request;

import com.android.volley.Response;
import com.zalnotec.browser.model.data.KeyValueItem;
import com.zalnotec.browser.netinterface.RequestParams;
import com.zalnotec.browser.netinterface.api.AssociateWordsParser;
import com.zalnotec.browser.utils.SuggestRepository;

import java.util.List;

public class ListRequest extends BaseRequest {
    private Response.Listener<List<KeyValueItem>> listener;

    @Override
    protected void onPersist(Object response) {
        saveList((List<KeyValueItem>) response);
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
        notifyParsed((List<KeyValueItem>) response);
    }


    public ListRequest(final RequestParams params,
                       final Response.Listener<List<KeyValueItem>> listener, final Response.ErrorListener errorListener) {
        super(Method.GET, params.buildUrl(), errorListener);
        this.listener = listener;
    }

    @Override
    public Priority getPriority() {
        return Priority.HIGH;
    }


    protected List<KeyValueItem> parseBody(final String responseBody) {
        List<KeyValueItem> items = null;
        try {
            // Any exception from the parser leaves null, which becomes a ParseError for the
            // caller's error listener.
            items = AssociateWordsParser.getInstance().parse(responseBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    protected void notifyParsed(List<KeyValueItem> list) {
        // BaseRequest.onParsed does nothing, so this step has no effect unless a subclass
        // overrides notifyParsed.
        super.onParsed(list);
    }

    protected void saveList(List<KeyValueItem> response) {
        // Also receives empty lists, since only null is rejected before this runs.
        SuggestRepository.getInstance().setKeywords(response);
    }


    @Override
    protected void onFinished() {
        AssociateWordsParser.getInstance().persistTimestamp();
    }

    @Override
    protected Response.Listener<List<KeyValueItem>> getListener() {
        return listener;
    }
}
