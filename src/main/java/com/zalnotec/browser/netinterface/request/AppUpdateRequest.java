/*
 * Fetches app-update information with a high-priority GET and keeps only the first parsed item.
 * BaseRequest drives the flow: after parseResponse yields a non-null item, onParsed (an empty hook
 * here), onPersist (saving through ObjectPreferenceUtil) and onFinished (writing the parser's
 * timestamp) run in that order before the item reaches the listener.
 */
package com.zalnotec.browser.netinterface.request;

import com.android.volley.Response;
import com.zalnotec.browser.model.data.AppUpItem;
import com.zalnotec.browser.netinterface.RequestParams;
import com.zalnotec.browser.netinterface.api.AppUpJsonParser;
import com.zalnotec.browser.upgrade.UpgradeCallBack;
import com.zalnotec.browser.utils.ObjectPreferenceUtil;

import java.util.List;

import org.json.JSONException;

public class AppUpdateRequest extends BaseRequest {
    private Response.Listener<AppUpItem> listener;
    /**
     * Handed to the shared AppUpJsonParser just before parsing, so setCallback must be called
     * before the response is parsed or null is set on the parser.
     */
    private UpgradeCallBack callback;

    /**
     * Save object to storage
     */
    @Override
    protected void onPersist(Object response) {
        saveItem((AppUpItem) response);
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
        onItemParsed((AppUpItem) response);
    }


    public AppUpdateRequest(final RequestParams params,
                            final Response.Listener<AppUpItem> listener, final Response.ErrorListener errorListener) {
        super(Method.GET, params.buildUrl(), errorListener);
        this.listener = listener;
    }

    @Override
    public Priority getPriority() {
        return Priority.HIGH;
    }


    protected AppUpItem parseBody(final String responseBody) {
        try {
            // The parser is one shared instance, so this replaces whatever callback another
            // request set on it.
            AppUpJsonParser.getInstance().setCallBack(callback);
            List<AppUpItem> list = AppUpJsonParser.getInstance().parse(responseBody);
            // A null or empty list, or a JSONException, returns null; BaseRequest turns that into
            // a ParseError, so nothing is saved and no timestamp is written.
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Empty hook for subclasses; it runs on Volley's network thread before the item is saved.
     */
    protected void onItemParsed(AppUpItem item) {
    }

    protected void saveItem(AppUpItem item) {
        ObjectPreferenceUtil.saveAppUpItem(item);
    }


    @Override
    protected void onFinished() {
        AppUpJsonParser.getInstance().persistTimestamp();
    }

    @Override
    protected Response.Listener<AppUpItem> getListener() {
        return listener;
    }

    public void setCallback(UpgradeCallBack callback) {
        this.callback = callback;
    }
}
