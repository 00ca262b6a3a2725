/*
 * Base for the app's Volley requests: it decodes the body with the response's charset, accepts it
 * only when the top-level JSON has "success" true, and passes it to the subclass's parseResponse.
 * A non-null result runs onParsed, onPersist and onFinished in that order on Volley's network
 * thread, then goes to the listener from getListener. A null result becomes a ParseError for the
 * error listener and skips all three hooks. Subclasses here extend it as a raw type, so their
 * hooks take Object.
 */
package com.zalnotec.browser.netinterface.request;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zalnotec.browser.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.ParseException;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest<T> extends Request<T> {
    private static final String LOG_TAG = "LYBaseRequest";
    private static final int MAX_RETRIES = 1;

    /**
     * Static and overwritten by every constructor, so it holds the URL of the most recently
     * constructed request of any subclass; LoggingErrorListener prints it.
     */
    static String currentUrl;
    /**
     * Shared error listener for requests built without their own; it only logs.
     */
    protected static Response.ErrorListener defaultErrorListener = new LoggingErrorListener();

    public BaseRequest(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
        currentUrl = url;
        // 25000 ms initial timeout with one retry; with a backoff multiplier of 1 the retry's
        // timeout grows by 25000 × 1 to 50000 ms.
        setRetryPolicy(new DefaultRetryPolicy(
                25000, MAX_RETRIES, 1f));
    }


    @Override
    protected void deliverResponse(T response) {
        // A null listener, as CategoryRequest returns, means the result is only stored by the
        // hooks and nothing is delivered.
        Response.Listener<T> listener = getListener();
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String data = decodeBody(response);
        T result = parseBody(data);
        Response<T> returnResponse = null;
        // Only null counts as failure; an empty list is a success and runs every hook.
        if (result == null) {
            returnResponse = Response.error(new ParseError(response));
        } else {
            // The hooks finish before Response.success is returned, so stored data and timestamps
            // are in place before Volley calls deliverResponse.
            onParsed(result);
            onPersist(result);
            onFinished();
            returnResponse = Response.success(result,
                    HttpHeaderParser.parseCacheHeaders(response));
        }
        return returnResponse;
    }

    protected void onParsed(T response) {

    }

    protected void onPersist(T response) {

    }


    private String decodeBody(NetworkResponse response) {
        // A null response or body gives "", which parseBody logs and treats as failure.
        String jsonString = "";
        if (response != null && response.data != null) {
            try {
                // Uses the Content-Type charset, defaulting to the platform charset; an
                // unsupported name falls back to String(byte[]) with the default charset.
                jsonString = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers,
                                Charset.defaultCharset().name()));
            } catch (UnsupportedEncodingException e) {
                jsonString = new String(response.data);
            }
        }
        return jsonString;
    }

    private T parseBody(final String data) {
        T parsedResult = null;
        Logger.debug(LOG_TAG, "Request url: " + getUrl() + " Do parse json: " + data);
        if (TextUtils.isEmpty(data)) {
            Logger.info(LOG_TAG, "not receive the response data");
        } else {
            if (isSuccess(data)) {
                parsedResult = parseResponse(data);
            } else {
                Logger.info(LOG_TAG, "receive the response not success");
            }
        }
        return parsedResult;
    }

    private boolean isSuccess(String data) {
        // Invalid JSON, or a "success" that getBoolean cannot read, throws into a catch and gives
        // false; only true passes.
        try {
            JSONObject json = new JSONObject(data);
            if (json.getBoolean("success")) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Return null to signal failure; the base then reports a ParseError.
     */
    protected abstract T parseResponse(String response);

    protected abstract void onFinished();

    protected abstract Response.Listener<T> getListener();

}
