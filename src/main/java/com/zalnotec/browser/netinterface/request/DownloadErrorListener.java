/*
 * Volley error listener shared by splash ad downloads; it only writes the error's text to the
 * debug log.
 */
package com.zalnotec.browser.netinterface.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.zalnotec.browser.utils.Logger;

final class DownloadErrorListener implements ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("SplashADDownloadRequest", "onErrorResponse : " + error.toString());
    }
}
