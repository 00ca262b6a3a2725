/*
 * High-priority GET request that parses its body into a list of strings with SwitchParser and
 * records that parser's timestamp in onFinished. Unlike the other list requests it stores nothing
 * itself: onParsed and onPersist cast the data and pass it straight to the base class's methods of
 * the same name. getListener returns null.
 */
package com.zalnotec.browser.netinterface.request;

import com.android.volley.Response.Listener;
import com.zalnotec.browser.netinterface.RequestParams;
import com.zalnotec.browser.netinterface.api.SwitchParser;

import java.util.List;

import org.json.JSONException;

public class StringListRequest extends BaseRequest {

    public StringListRequest(RequestParams params) {
        super(Method.GET, params.buildUrl(), defaultErrorListener);
    }

    @Override
    protected void onFinished() {
        SwitchParser.getInstance().persistTimestamp();
    }

    @Override
    protected Listener<List<String>> getListener() {
        return null;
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
        storeStrings((List<String>) parsedData);
    }

    @Override
    protected void onPersist(Object strings) {
        notifyStrings((List<String>) strings);
    }

    protected List<String> parseBody(String responseData) {
        // This stays null when SwitchParser throws a JSONException, and parseResponse then returns
        // that null.
        List<String> strings = null;
        try {
            strings = SwitchParser.getInstance().parse(responseData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return strings;
    }

    protected void storeStrings(List<String> strings) {
        super.onParsed(strings);
    }

    protected void notifyStrings(List<String> strings) {
        super.onPersist(strings);
    }
}
