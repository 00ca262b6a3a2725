/*
 * Handles a failed log upload from NewsDetailAty2. A null error, or one with an empty message, is
 * ignored. Otherwise the message is logged; if it contains "302" and the logs were non-empty, the
 * stored "uploadlog_detali" value is removed, just as on success.
 */
package com.news.yazhidao.pages;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.news.yazhidao.utils.AppLog;
import com.news.yazhidao.utils.ListUtil;
import com.news.yazhidao.utils.manager.DataManager;

class UploadLogErrorListener implements Response.ErrorListener {
    final NewsDetailAty2 activity;
    final String logs;

    UploadLogErrorListener(NewsDetailAty2 newsdetailaty2, String s) {
        activity = newsdetailaty2;
        logs = s;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        // Returning here keeps getMessage from being called on null.
        if (volleyerror == null) {
            return;
        } else {
            if (!ListUtil.isEmpty(volleyerror.getMessage())) {
                // a redirect still means the log reached the server
                if (volleyerror.getMessage().contains("302") && !ListUtil.isEmpty(logs)) {
                    DataManager.getInstance(activity).removeValue("uploadlog_detali");
                }
                AppLog.debug("aaa", (new StringBuilder()).append("\u4E0A\u4F20\u65E5\u5FD7\u5931\u8D25\uFF01").append(volleyerror.getMessage()).toString());
                return;
            }
        }
    }
}
