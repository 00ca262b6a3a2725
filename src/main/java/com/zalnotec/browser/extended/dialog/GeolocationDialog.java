package com.zalnotec.browser.extended.dialog;

import android.content.Context;
import android.webkit.GeolocationPermissions;

/**
 * Each prompt keeps its own origin and callback, so an older prompt still open answers its own
 * page.
 */
public class GeolocationDialog extends CheckDialog {

    String                          geoOrigin;
    GeolocationPermissions.Callback geoCallback;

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
