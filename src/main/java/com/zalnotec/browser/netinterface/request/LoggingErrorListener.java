/*
 * Logs each Volley error under BaseRequest's tag together with BaseRequest.currentUrl, which holds
 * the URL of the most recently constructed request.
 */
package com.zalnotec.browser.netinterface.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnotec.browser.utils.Logger;

final class LoggingErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("LYBaseRequest", "error msg: " + error.toString() + "|url:" + BaseRequest.currentUrl);
    }
}
