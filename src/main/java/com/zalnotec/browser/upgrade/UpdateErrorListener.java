/*
 * Handles a failed update request by closing the checking dialog and showing one of two failure
 * toasts on the stored context.
 */
package com.zalnotec.browser.upgrade;

import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalnotec.browser.R;

class UpdateErrorListener implements ErrorListener  {

    final UpgradeManager manager;

    UpdateErrorListener(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // A parse error returns before dismissDialog, so a checking dialog opened by a manual
        // check stays on screen.
        if (volleyError instanceof ParseError)
            return;
        manager.dismissDialog();
        // Server, timeout and network errors share the first message; any other error that is not
        // a parse error gets the retry message.
        boolean hasNetError = volleyError instanceof ServerError || volleyError instanceof TimeoutError || volleyError instanceof NetworkError;
        if(hasNetError) {
            Toast.makeText(UpgradeManager.context, R.string.connect_server_fail, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(UpgradeManager.context, R.string.connect_server_fail_plz_retry, Toast.LENGTH_SHORT).show();
        }
    }
}
