/*
 * Serves as both the success and the error listener of a praise request, so one instance is passed
 * twice; either outcome is only written to the debug log under tag "aaa" and nothing is shown to
 * the user.
 */
package com.news.yazhidao.pages;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.news.yazhidao.utils.AppLog;

/**
 * The server's answer to a praise; only logged.
 */
class PraiseResponseListener implements Response.Listener<String>, Response.ErrorListener {

    @Override
    public void onResponse(String response) {
        AppLog.debug("aaa", "点赞成功");
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppLog.debug("aaa", "点赞失败" + error);
    }
}
