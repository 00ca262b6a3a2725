/*
 * A Volley request that posts social-login data to the login endpoint and reshapes the reply
 * before it reaches the listener. On a "2000" code the listener receives the response's "data"
 * object with the Authorization header copied in. For any other code it receives an empty object,
 * which still counts as a success.
 */
package com.news.yazhidao.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.news.yazhidao.common.ApiUrls;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends JsonObjectRequest {

    public LoginRequest(final String socialInfo, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // socialInfo is sent unchanged as the JSON request body.
        super(Method.POST, ApiUrls.LOGIN_GET, socialInfo, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset is taken from the response headers, and PROTOCOL_CHARSET is used when
            // they name none.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            JSONObject object = new JSONObject(jsonString);
            JSONObject jsonNew = new JSONObject();
            if ("2000".equals(object.optString("code"))) {
                // getJSONObject throws when "data" is missing or is not an object, and that
                // exception becomes a ParseError.
                jsonNew = object.getJSONObject("data");
                // If the header is absent, put with a null value leaves no "Authorization" key at
                // all, so the listener has to check for the key.
                jsonNew.put("Authorization", response.headers.get("Authorization"));
            }
            return Response.success(jsonNew, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

}
