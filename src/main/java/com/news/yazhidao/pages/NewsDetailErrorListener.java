/*
 * When the news detail request fails, logs it, shows the activity's error layout and hides the
 * loading image; the progress layout is left as it is.
 */
package com.news.yazhidao.pages;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.news.yazhidao.utils.AppLog;

class NewsDetailErrorListener implements Response.ErrorListener {
    final NewsDetailAty2 activity;

    NewsDetailErrorListener(NewsDetailAty2 newsdetailaty2) {
        activity = newsdetailaty2;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        AppLog.debug("jigang", "network fail");
        activity.mErrorLayout.setVisibility(View.VISIBLE);
        activity.mLoadingImage.setVisibility(View.GONE);
    }
}
