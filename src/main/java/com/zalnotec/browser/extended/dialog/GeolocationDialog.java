package com.zalnotec.browser.extended.dialog;

import android.content.Context;
import android.webkit.GeolocationPermissions;

/**
 * Origin and callback live in static fields, so a newer prompt replaces the values of an older
 * one.
 */
public class GeolocationDialog extends CheckDialog {

    static String                       geoOrigin;
    static GeolocationPermissions.Callback geoCallback;

    public GeolocationDialog(Context context, String origin, GeolocationPermissions.Callback callback) {
        super(context);

        geoOrigin = origin;
        geoCallback = callback;
        // Remember starts checked, so a decision is kept by default.
        checkBox.setChecked(true);
    }

    @Override
    public void setTitleText(String title) {
        titleView.setText(title);
    }

    @Override
    public void createListener() {
        clickListener = new GeolocationClickListener(this);
        checkedListener = new RememberCheckListener(this);
        toggleListener = new RememberToggleListener(this);
    }

}
