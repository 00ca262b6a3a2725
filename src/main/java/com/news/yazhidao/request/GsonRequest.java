/*
 * Generic Volley request for the news API. parseNetworkResponse runs on Volley's worker thread,
 * checks the code field of the JSON envelope and turns data into T with Gson and the given Type.
 * deliverResponse then hands that result to the listener. Any other code, a body that is not a
 * JSON object and data that does not fit the type all go to the error listener. Headers start as
 * an empty map.
 */
package com.news.yazhidao.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * A news API request: the answer {"code", "message", "data"} gives data parsed as type when code
 * is "2000", else an error whose text is the message and the code (such as "... 2002").
 */
public class GsonRequest<T> extends Request<T> {

    private final Gson gson = new Gson();
    /**
     * A Type rather than a Class, so generic lists such as ArrayList<NewsFeed> keep their element
     * type.
     */
    private final Type type;
    private final Response.Listener<T> listener;
    private Map<String, String> headers = new HashMap<>();

    public GsonRequest(int method, Type type, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.type = type;
        this.listener = listener;
        // Caching is off, so each request reaches the server.
        setShouldCache(false);
    }

    public void setRequestHeader(Map<String, String> headers) {
        // The given map replaces the current one instead of being merged, so callers pass all
        // their headers at once.
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, with UTF-8 when none is named.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            // The code is read as a string, so both a number 2000 and the text "2000" pass; a
            // missing code becomes empty and fails.
            String code = object.has("code") ? object.get("code").getAsString() : "";
            if (!"2000".equals(code)) {
                String message = object.has("message") ? object.get("message").getAsString() : "";
                // {"code":"2002","message":"no more"} gives the error text "no more 2002"; without
                // a message the text is " 2002".
                return Response.error(new VolleyError(message + " " + code));
            }
            JsonElement data = object.get("data");
            // A missing or JSON-null data field counts as success with a null result, so listeners
            // must accept null.
            T result = data == null || data.isJsonNull() ? null : gson.<T>fromJson(data, type);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
