/*
 * The default error listener of LoginHelper.login: a failed request is only logged under the tag
 * "LoginHelper", and nothing retries.
 */
package com.news.yazhidao.utils.manager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.news.yazhidao.utils.AppLog;

class LoginErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        AppLog.debug("LoginHelper", "login failed " + error);
    }
}
