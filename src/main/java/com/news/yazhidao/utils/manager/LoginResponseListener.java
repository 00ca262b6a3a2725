/*
 * Receives LoginRequest's JSON answer, copies the token and user fields onto the user that was
 * sent, saves it, then runs the callback.
 */
package com.news.yazhidao.utils.manager;

import android.content.Context;

import com.android.volley.Response;
import com.news.yazhidao.entity.User;
import com.news.yazhidao.utils.AppLog;

import org.json.JSONObject;

/**
 * Keeps the user and token of a login; only a login that gave a token runs the callback, so a
 * refused login does not start the same request again.
 */
class LoginResponseListener implements Response.Listener<JSONObject> {

    final Context context;
    final User user;
    final ActionCallback callback;

    LoginResponseListener(Context context, User user, ActionCallback callback) {
        this.context = context;
        this.user = user;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject data) {
        // A missing Authorization field reads as null.
        String token = data.optString("Authorization", null);
        // With no token, nothing is saved and the callback is not run.
        if (token == null || token.length() == 0) {
            AppLog.debug("LoginHelper", "login refused");
            return;
        }
        user.setToken(token);
        // Each field keeps its current value when the answer does not contain it.
        user.setUid(data.optString("uid", user.getUid()));
        user.setUtype(data.optString("utype", user.getUtype()));
        user.setUname(data.optString("uname", user.getUname()));
        // Saved before the callback runs, so the callback already finds the token in DataManager.
        DataManager.getInstance(context).saveUser(user);
        // A null callback is allowed; the login is then only stored.
        if (callback != null) {
            callback.onLoadRequested();
        }
    }
}
