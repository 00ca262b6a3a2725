/*
 * Concrete BaseUi for an activity, adding no behaviour of its own.
 */
package com.zalnotec.browser.controller.ui;

import android.app.Activity;

public class MainBrowserController extends BaseUi {
    public MainBrowserController(Activity activity) {
        super(activity);
    }
}
