/*
 * Singleton that keeps the drawn theme in step with the stored night-mode setting. switchNightMode
 * flips the setting at once, which makes needsUpdate true; update then records the mode and has
 * BrowserController refresh its theme.
 */
package com.zalnotec.browser.controller;

import android.app.Activity;
import android.app.Dialog;

import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.view.MoonView;

/**
 * Night mode: the stored setting, and the theme of the browser UI that follows it.
 */
public class NightModeManager {

    private static NightModeManager instance;

    /**
     * The mode the browser UI was last drawn in; null until the first update.
     */
    private Boolean appliedNightMode;

    private NightModeManager() {
    }

    public static synchronized NightModeManager getInstance() {
        if (instance == null) {
            instance = new NightModeManager();
        }
        return instance;
    }

    public boolean isNightMode() {
        return BrowserPrefs.isNightMode();
    }

    /**
     * Sets the activity's theme; called before setContentView.
     */
    public void applyTheme(Activity activity, int styleRes) {
        activity.setTheme(styleRes);
    }

    /**
     * True while the browser UI is not drawn in the stored mode.
     */
    public boolean needsUpdate() {
        // Example: stored night and last drawn day give true; before any update this is always
        // true, because appliedNightMode is null.
        return appliedNightMode == null || appliedNightMode.booleanValue() != isNightMode();
    }

    /**
     * Draws the browser UI in the stored mode.
     */
    public void update() {
        // Recorded before the refresh, so needsUpdate reads false while refreshTheme runs.
        appliedNightMode = Boolean.valueOf(isNightMode());
        BrowserController.getInstance().refreshTheme();
    }

    /**
     * Switches the mode and keeps it. The moon shows over the screen meanwhile; when it has gone
     * (onMoonDismissed), the UI takes the new mode.
     */
    public void switchNightMode(Activity activity) {
        // Stored before the dialog shows, so anything that reads isNightMode during the animation
        // already sees the new mode.
        BrowserPrefs.setNightMode(!isNightMode());
        // A full-screen translucent dialog hosts the moon view, which receives both this manager
        // and the dialog.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(new MoonView(activity, dialog, this));
        dialog.show();
    }

    /**
     * The moon animation of the switch has ended: the UI takes the new mode.
     */
    public void onMoonDismissed() {
        update();
    }
}
