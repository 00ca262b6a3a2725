/*
 * Builds the login body from the stored user and adds the request to the shared Volley queue. The
 * answer arrives asynchronously in LoginResponseListener, which stores the token and then runs the
 * callback.
 */
package com.news.yazhidao.utils.manager;

import android.app.Activity;

import com.android.volley.Response;
import com.news.yazhidao.core.NewsSdk;
import com.news.yazhidao.entity.User;
import com.news.yazhidao.request.LoginRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Token login: sends the stored user (a guest, utype "2", before the first login) and keeps the
 * Authorization the server answers with; then runs the callback. A failed login goes to the
 * error listener given, else it is only logged.
 */
public class LoginHelper {

    public static void login(Activity activity, ActionCallback callback) {
        login(activity, callback, new LoginErrorListener());
    }

    public static void login(Activity activity, ActionCallback callback, Response.ErrorListener errorListener) {
        // The stored user, or null before the first successful login.
        User user = DataManager.getInstance(activity).getUser(activity);
        if (user == null) {
            // The guest is not stored here; LoginResponseListener saves it only after the server
            // returns a token.
            user = new User();
            user.setUtype("2");
        }
        JSONObject socialInfo = new JSONObject();
        try {
            socialInfo.put("uid", user.getUid());
            socialInfo.put("utype", user.getUtype());
            socialInfo.put("platform", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same User object goes to the listener, so a successful login updates and stores
        // exactly the user that was sent.
        LoginRequest request = new LoginRequest(socialInfo.toString(), new LoginResponseListener(activity, user, callback),
                errorListener);
        NewsSdk.getRequestQueue().add(request);
    }
}
