/*
 * A POST whose body is the given log text encoded as UTF-8 and declared as JSON; it is never
 * cached, and the listeners receive the answer as a string.
 */
package com.news.yazhidao.pages;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;

/**
 * Posts the reading log (a JSON array) as the request body.
 */
class UploadLogRequest extends StringRequest {

    final String logs;

    UploadLogRequest(String url, String logs, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.logs = logs;
        setShouldCache(false);
    }

    @Override
    public String getBodyContentType() {
        // The charset named here matches the encoding used in getBody.
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return logs.getBytes(StandardCharsets.UTF_8);
    }
}
