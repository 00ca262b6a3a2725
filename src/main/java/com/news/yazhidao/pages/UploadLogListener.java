/*
 * On a successful log upload, removes the stored "uploadlog_detali" value when the uploaded logs
 * were non-empty, then logs a message; the response body itself is not read.
 */
package com.news.yazhidao.pages;

import com.android.volley.Response;
import com.news.yazhidao.utils.AppLog;
import com.news.yazhidao.utils.ListUtil;
import com.news.yazhidao.utils.manager.DataManager;

class UploadLogListener implements Response.Listener {
    final NewsDetailAty2 activity;
    final String logs;

    UploadLogListener(NewsDetailAty2 newsdetailaty2, String s) {
        activity = newsdetailaty2;
        logs = s;
    }

    @Override
    public void onResponse(Object obj) {
        handleResponse((String) obj);
    }

    public void handleResponse(String s) {
        // Empty logs leave the stored value in place.
        if (!ListUtil.isEmpty(logs)) {
            DataManager.getInstance(activity).removeValue("uploadlog_detali");
        }
        AppLog.debug("aaa", "\u4E0A\u4F20\u65E5\u5FD7\u6210\u529F\uFF01");
    }
}
