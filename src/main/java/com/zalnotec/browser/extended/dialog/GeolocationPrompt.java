/*
 * Shows the WebView geolocation permission prompt for one origin. Each call builds a new dialog
 * and titles it with the origin minus an http or https scheme. It then shows the dialog and pushes
 * it on DialogStack, and the dismiss listener removes it again when it closes.
 */
package com.zalnotec.browser.extended.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.Uri;
import android.webkit.GeolocationPermissions;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.R;

public class GeolocationPrompt {

    private static final String                      SCHEME_HTTP      = "http";
    /**
     * Holds only the latest prompt, so dismissGeolocationPrompt closes that one and not earlier
     * prompts still open.
     */
    private static GeolocationDialog                 currentDialog;
    private static DialogInterface.OnDismissListener dismissListener  = new DialogDismissListener();
    private static final String                      SCHEME_SEPARATOR = ":";

    public static void showGeolocationPrompt(Context context, final String origin,
            final GeolocationPermissions.Callback callback) {

        currentDialog = new GeolocationDialog(context, origin, callback);

        String displayOrigin = formatOrigin(origin);
        currentDialog.setTitleText(displayOrigin);

        currentDialog.showCheckBox(R.string.remember_geolocation);
        currentDialog.setPositiveButton(R.string.menu_geolocation_settings, null);
        currentDialog.setNegativeButton(R.string.status_bar_notifications_clear, null);
        // Must come before build(), because BaseDialog only stores listeners until build()
        // installs them.
        currentDialog.setOnDismissListener(dismissListener);
        currentDialog.build().show();
        com.zalnotec.browser.utils.DialogStack.getInstance().add(currentDialog);
    }

    public static void dismissGeolocationPrompt() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
    }

    private static void clearCurrent() {
        if (currentDialog != null) {
            currentDialog = null;
        }
    }

    private static String formatOrigin(String origin) {
        try {
            Uri uri = Uri.parse(origin);
            // Both http and https start with "http". An origin with no scheme gives a null scheme,
            // and the resulting exception leaves the origin unchanged.
            if (uri.getScheme().startsWith(SCHEME_HTTP)) {
                // drop the scheme and the leading "//"
                final String originWithoutScheme = origin.split(SCHEME_SEPARATOR, 2)[1];
                origin = originWithoutScheme.substring(2);
            }
        } catch (Exception e) {
            // keep the origin as given when it cannot be parsed
        }
        final Resources resources = BrowserApplication.getInstance().getResources();
        return String.format(resources.getString(R.string.location_text), origin);
    }
}
