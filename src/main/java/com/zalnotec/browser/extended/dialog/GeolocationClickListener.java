/*
 * Answers a geolocation prompt. Confirm records the location agreement and grants; cancel denies.
 * Either way the origin, the decision and the remember flag go to the WebView callback.
 */
package com.zalnotec.browser.extended.dialog;

import android.view.View;
import android.widget.Toast;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.R;
import com.zalnotec.browser.utils.BrowserPrefs;

class GeolocationClickListener implements View.OnClickListener {

    private final GeolocationDialog dialog;

    GeolocationClickListener(GeolocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                handleResult(false);
                break;
            case R.id.confirm_button:
                BrowserPrefs.acceptLocationAgreement();
                handleResult(true);
                break;
        }
        // Clicks on other ids skip the callback but still close the dialog.
        dialog.dialog.dismiss();
    }

    /**
     * origin here is the allow flag. The remember flag is read from the checkbox itself; when it
     * is set, a toast states the remembered choice before the callback runs.
     */
    private void handleResult(boolean origin) {
        final boolean checked = dialog.checkBox.isChecked();
        if (checked) showToast(origin);
        dialog.geoCallback.invoke(dialog.geoOrigin, origin, checked);
        dialog.dismiss();
    }

    private void showToast(boolean origin) {
        int msg = origin ? R.string.remember_geoinfo_allow : R.string.remember_geoinfo_deny;
        Toast.makeText(BrowserApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
    }

}
